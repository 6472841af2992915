/*
 * Builds a FileData through every builder setter and checks that toMap yields exactly these five
 * entries.
 */
package app.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FileDataTest {

    @Test
    public void builtFileDataTurnsIntoItsMap() {
        byte[] bytes = {1, 2};
        Map<String, Object> map = new FileData.Builder().setPath("/files/a.txt").setName("a.txt")
                .setIdentifier(Uri.parse("content://files/1")).setSize(2).setBytes(bytes).build().toMap();
        assertEquals(5, map.size());
        assertEquals("/files/a.txt", map.get("path"));
        assertEquals("a.txt", map.get("name"));
        // The size must come back as a long, so the map holds Long 2, which Integer 2 would not
        // equal.
        assertEquals(2L, map.get("size"));
        // The map must hold the very array passed to setBytes, not a copy.
        assertSame(bytes, map.get("bytes"));
        // The identifier Uri comes back in its string form.
        assertEquals("content://files/1", map.get("identifier"));
    }
}
