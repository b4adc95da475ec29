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
        Object[] copy = a_2.c(new Object[] {"a", "b"}, new Object[3], 9, 9, 9, 2 | 4 | 8, null);
        assertArrayEquals(new Object[] {"a", "b", null}, copy);
        assertEquals('x', a_2.e(new char[] {'x'}));
        assertNull(a_2.f(new Object[] {"a", "b"}));
        assertEquals(Arrays.asList("a", "b"), a_2.h(new Object[] {"b", "a"}, Comparator.naturalOrder()));

        List list = g_2.c("a", "b", "a");
        assertEquals(3, g_2.f(list, 10));
        Set set = g_2.l(list);
        assertEquals(2, set.size());
        List<Object> all = new ArrayList<>();
        assertTrue(g_2.g(all, set));
        assertEquals(all, g_2.i(set));

        assertEquals(5, w_2.a(3));
        Map map = w_2.g(Arrays.asList(new Pair<>("a", 1), new Pair<>("b", 2)));
        assertEquals(2, map.get("b"));
    }
}
