/*
 * Orders labeled data by ascending label; materials and nodes are sorted with it.
 */
package fem;

import java.util.Comparator;

public class LabelComparator implements Comparator<LabeledData> {

	/**
	 * Compares rather than subtracts, so extreme labels cannot overflow.
	 */
	public int compare(LabeledData a, LabeledData b){
		int l1 = a.label();
		int l2 = b.label();
		if(l1 > l2){
			return 1;
		}
		else if(l1 < l2){
			return -1;
		}
		else{
			return 0;
		}
	}
}
