/*
 * Checks with concrete inputs that the c2 collection facades return what the matching Kotlin
 * standard library functions return.
 */
package c2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

import kotlin.Pair;

public class KotlinFacadesTest {
    @Test
    public void theFacadesHandOnToTheKotlinCollections() {
        // copyInto with offset 0, start 0 and end = the source's length by the default mask
        Object[] copy = ArraysKt.copyInto$default(new Object[] {"a", "b"}, new Object[3], 9, 9, 9, 2 | 4 | 8, null);
        // The mask replaces all three 9s, so both elements are copied to the start and the third
        // slot stays null.
        assertArrayEquals(new Object[] {"a", "b", null}, copy);
        assertEquals('x', ArraysKt.single(new char[] {'x'}));
        // Two elements give null, not an exception.
        assertNull(ArraysKt.singleOrNull(new Object[] {"a", "b"}));
        assertEquals(Arrays.asList("a", "b"), ArraysKt.sortedWith(new Object[] {"b", "a"}, Comparator.naturalOrder()));

        List list = CollectionsKt.listOf("a", "b", "a");
        // A List is a Collection, so its real size 3 is returned instead of the default 10.
        assertEquals(3, CollectionsKt.collectionSizeOrDefault(list, 10));
        Set set = CollectionsKt.toSet(list);
        // The duplicate a is dropped.
        assertEquals(2, set.size());
        List<Object> all = new ArrayList<>();
        // True because the list changed.
        assertTrue(CollectionsKt.addAll(all, set));
        // Same elements in the set's own iteration order.
        assertEquals(all, CollectionsKt.toList(set));

        // Kotlin sizes maps for a 0.75 load factor: 3 / 0.75 + 1 = 5.
        assertEquals(5, MapsKt.mapCapacity(3));
        Map map = MapsKt.toMap(Arrays.asList(new Pair<>("a", 1), new Pair<>("b", 2)));
        assertEquals(2, map.get("b"));
    }
}
