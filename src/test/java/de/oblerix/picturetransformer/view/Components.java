package de.oblerix.picturetransformer.view;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;

/**
 * Finds the controls of a built panel or window as a user sees them.
 */
class Components {

    /** All components of the type below the container, in the order they were added. */
    static <T> List<T> all(Container aContainer, Class<T> aType) {
        List<T> found = new ArrayList<T>();
        for (Component component : aContainer.getComponents()) {
            if (aType.isInstance(component)) {
                found.add(aType.cast(component));
            }
            if (component instanceof Container) {
                found.addAll(all((Container) component, aType));
            }
        }
        return found;
    }

    static AbstractButton button(Container aContainer, String aText) {
        for (AbstractButton button : all(aContainer, AbstractButton.class)) {
            if (aText.equals(button.getText())) {
                return button;
            }
        }
        throw new AssertionError("no button " + aText);
    }
}
