/*
 * Checks TreeSearch on its own. isGood must give 0 for a pattern of the wrong length or one that
 * colours a shared face two ways, and a nonzero value otherwise. The patterns listed in each
 * region of the search window must follow that region's length, zero-count and colour-change rule,
 * and no pattern may appear twice.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.Set;
import org.junit.jupiter.api.Test;

class TreeSearchTest {

    @Test
    void isGoodRejectsWrongLengthAndClashesAndTellsPartialFromComplete() {
        // a 2-face flower on faces 0,1 and a 6-face flower through them
        int[][] F = {{0, 1}, {0, 1, 2, 3, 4, 5}};
        int[] none = new int[0];
        // With a pattern for the first flower only, isGood gives 1; with patterns for both flowers
        // it gives 2.
        assertEquals(1, TreeSearch.isGood(F, 6, new int[] {0}, none));
        assertEquals(0, TreeSearch.isGood(F, 6, new int[] {2}, none));       // 6 colours on 2 faces
        assertEquals(0, TreeSearch.isGood(F, 6, new int[] {0, 36}, none));    // 4 colours on 6 faces
        assertEquals(0, TreeSearch.isGood(F, 6, new int[] {0, 21}, none));    // face 0 both 0 and 1
        assertEquals(2, TreeSearch.isGood(F, 6, new int[] {0, 20}, none));
        assertEquals(2, TreeSearch.isGood(F, 6, new int[] {1, 21}, none));
    }

    @Test
    void fortyPatternsInTheSearchWindowsRegions() {
        int[][] region = new SearchCanvas().makeInitialOrder();
        // per region: length, the allowed zero counts, colour changes around the cycle
        int[][] rule = {{2, 1, 1, 2}, {6, 3, 3, 2}, {6, 3, 3, 4}, {6, 3, 3, 6},
                        {5, 1, 4, 2}, {4, 2, 2, 2}, {4, 2, 2, 4}, {3, 0, 3, 0}};
        Set<String> seen = new HashSet<>();
        for (int r = 0; r < 8; r++) {
            for (int id : region[r]) {
                int[] s = TreeSearch.solution(id);
                assertEquals(rule[r][0], s.length, "id " + id);
                int zeros = 0, changes = 0;
                for (int k = 0; k < s.length; k++) {
                    if (s[k] == 0) { zeros++; }
                    // The index (k+1)%length counts the wrap from last to first, so [0,1,1,1,1]
                    // has 2 changes.
                    if (s[k] != s[(k + 1) % s.length]) { changes++; }
                }
                assertTrue(zeros == rule[r][1] || zeros == rule[r][2], "id " + id);
                assertEquals(rule[r][3], changes, "id " + id);
                assertTrue(seen.add(java.util.Arrays.toString(s)), "id " + id + " repeated");
            }
        }
        // Together the eight regions must hold exactly forty distinct patterns.
        assertEquals(40, seen.size());
    }
}
