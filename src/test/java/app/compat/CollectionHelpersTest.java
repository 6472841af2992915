/*
 * Unit tests for the integer, map and set helpers, checked against expected lists and maps,
 * including insertion order and which instance is returned.
 */
package app.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import kotlin.Pair;

import org.junit.Test;

public class CollectionHelpersTest {
    @Test
    public void intMath() {
        assertEquals(2, IntMath.minInt(2, 9));
        assertEquals(9L, IntMath.maxLong(2, 9));
        // 15 lies above the range 0..10, so it clamps to the upper end.
        assertEquals(10, IntMath.clampInt(15, 0, 10));
        // rangeOf includes both ends; sizeOf takes a start and a count, so (5, 3) gives 5, 6, 7
        // and a count of 0 gives nothing.
        assertEquals(Arrays.asList(2, 3, 4), Lists.newArrayList(IntMath.rangeOf(2, 4)));
        assertEquals(Arrays.asList(5, 6, 7), Lists.newArrayList(IntMath.sizeOf(5, 3)));
        assertTrue(Lists.newArrayList(IntMath.sizeOf(5, 0)).isEmpty());
    }

    @Test(expected = IllegalArgumentException.class)
    public void clampToEmptyRangeThrows() {
        // A lower bound of 5 above an upper bound of 0 is an empty range and must throw.
        IntMath.clampInt(1, 5, 0);
    }

    @Test
    public void mapsAndSets() {
        assertEquals(3, MapUtils.sizeHint(2));
        assertEquals(5, MapUtils.sizeHint(3));
        assertEquals(Collections.singletonMap("a", 1), MapUtils.toMap(new Pair("a", 1)));
        Pair[] pairs = {new Pair("b", 1), new Pair("a", 2), new Pair("b", 3)};
        // Key b appears twice: the later value 3 wins, yet b keeps its first position ahead of a.
        Map map = MapUtils.mapOf(pairs);
        assertEquals(ImmutableMap.of("b", 3, "a", 2), map);
        assertEquals(Arrays.asList("b", "a"), new ArrayList<>(map.keySet()));
        assertEquals(map, MapUtils.linkedMapOf(pairs));
        assertEquals(HashMap.class, MapUtils.hashMapOf(pairs).getClass());
        // The zero-argument call and an empty iterable must both return the shared empty map
        // instance.
        assertSame(MapUtils.emptyMap(), MapUtils.mapOf());
        assertSame(MapUtils.emptyMap(), MapUtils.toMapFromIterable(Collections.emptyList()));
        assertEquals(Collections.singletonMap("a", 2), MapUtils.toMapFromIterable(Arrays.asList(pairs[1])));
        assertEquals(map, MapUtils.toMapFromIterable(Arrays.asList(pairs)));
        // The copy must be independent: adding c to it leaves the source at two entries.
        Map copy = MapUtils.copyMap(map);
        copy.put("c", 4);
        assertEquals(2, map.size());

        assertTrue(SetsKt.emptySet().isEmpty());
        assertEquals(Arrays.asList(1, 2, 3),
                new ArrayList<>(SetsKt.plus(new LinkedHashSet<>(Arrays.asList(1, 2)), Arrays.asList(2, 3))));
    }
}
