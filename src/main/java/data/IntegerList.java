package data;

import java.util.ArrayList;

/**
 * Integer Object の ArrayList
 * Map と併用すると, キーの表示順を覚えておけると便利.
 */
public class IntegerList extends ArrayList<Integer> {
	/**
	 * Default constructor
	 */
	public IntegerList() {
		super();
	}
	/**
	 * コンストラクタ.
	 * @param	i	初期容量
	 */
	public IntegerList(int i) {
		// Preallocates capacity i; the list stays empty until elements are added.
		super(i);
	}
}
/* End */
