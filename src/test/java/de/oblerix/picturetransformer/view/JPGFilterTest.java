/*
 * Checks that the open dialog's filter passes folders and .jpg or .jpeg names in any letter case,
 * and rejects every other name.
 */
package de.oblerix.picturetransformer.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class JPGFilterTest {

    @Test
    public void offersOnlyFoldersAndJpegs() {
        JPGFilter filter = new JPGFilter();
        assertTrue(filter.accept(new File(System.getProperty("java.io.tmpdir"))));
        assertTrue(filter.accept(new File("a.jpg")));
        assertTrue(filter.accept(new File("b.JPEG")));
        assertFalse(filter.accept(new File("c.png")));
        // Only the final ending counts, so .jpg earlier in a name or a bare jpg without a dot is
        // rejected.
        assertFalse(filter.accept(new File("d.jpg.txt")));
        assertFalse(filter.accept(new File("jpg")));
    }
}
