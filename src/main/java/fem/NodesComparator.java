/*
 * Orders node sets regardless of node order, so a border listed as (3,1) by one element and (1,3)
 * by its neighbor compares equal and sorts adjacent.
 */
package fem;

import java.util.Arrays;
import java.util.Comparator;

public class NodesComparator implements Comparator<Nodes> {

	// Compares the sorted node lists element by element, then by length
	public int compare(Nodes a, Nodes b){
		// Cloned so sorting leaves the objects' own node order intact.
		int n1[] = a.nodes().clone();
		int n2[] = b.nodes().clone();
		Arrays.sort(n1);
		Arrays.sort(n2);

		int count = Math.min(n1.length, n2.length);
		for (int i = 0; i < count; i++) {
			if (n1[i] > n2[i]) {
				return 1;
			}
			else if (n1[i] < n2[i]) {
				return -1;
			}
		}
		// When one sorted list is a prefix of the other, the shorter comes first, for example
		// {1,2} before {1,2,5}.
		if (n1.length > n2.length){
			return 1;
		}
		else if (n1.length < n2.length) {
			return -1;
		}
		else {
			return 0;
		}
	}
}
