/*
 * Keeps CCItem elements in a growable array: size counts the used slots, capacity is the array
 * length, and ensureCapacity doubles it when an insert or set goes past the end. Slots below size
 * may hold null where a set or insert skipped ahead. addElement stores the caller's reference,
 * while set(int, CCItem) stores a copy, and the typed set overloads change an existing element in
 * place or create one. The to* methods turn the used slots into maps or a CCAttribs keyed by a
 * parallel names array.
 */
package at.mimetor.kfoqsdb.shared.ccdb;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

public class DynamicItemArray {

	private    CCItem[] array;
	private    int       size;
	private    int        capacity;


	public DynamicItemArray() {
		array = new CCItem[2];
		size = 0;
		capacity = 2;
	}

	/**
	 * Every slot counts as used but holds null: getElement returns null for them, while the typed
	 * getters need a set element first. A size of 0 gives capacity 0, which ensureCapacity later
	 * grows to 2.
	 */
	public DynamicItemArray(int theSize) {
		array = new CCItem[theSize];
		size = theSize;
		capacity = theSize;
	}

	public DynamicItemArray(CCItem opts) {
		// Reads the "capacity" attribute; 0, which is also what an opts without attributes yields,
		// falls back to 2.
		int theCapacity = opts.getInt("capacity");
		if (theCapacity == 0) theCapacity = 2;
		array = new CCItem[theCapacity];
		size = 0;
		capacity = theCapacity;
	}
	
	/**
	 * Copies each used non-null element with the CCItem copy constructor; slots from size up to
	 * capacity start null.
	 */
	public DynamicItemArray(DynamicItemArray orig) {
		if (orig == null) {
			array = new CCItem[2];
			size = 0;
			capacity = 2;
		} else {
			array = new CCItem[orig.capacity];
			for (int ai=0; ai<orig.capacity; ai++) {
				if (ai < orig.size && orig.array[ai] != null) {
					array[ai] = new CCItem(orig.array[ai]);
				} else {
					array[ai] = null;
				}
			}
			size = orig.size;
			capacity = orig.capacity;
		}
	}
	
	public void addElement(CCItem element) {
		// Stores the reference without copying; a full array doubles first, so capacity 2 becomes
		// 4.
		if (size == capacity) {
			this.ensureCapacity(2);
		}
		array[size] = element;
		size++;
	}

	/**
	 * Inserts at index and shifts later elements right; an index past size leaves null gaps, which
	 * then count as used. Capacity is doubled first, so the shift at array[size] stays in range.
	 */
	public void addElement(int index, CCItem element) {
		if (size == capacity) {
			this.ensureCapacity(2);
		}
		// Example: capacity 4 and index 9 grow to 8 and then 16.
		while (index >= capacity) {
			this.ensureCapacity(2);
		}
		if (index >= size) {
			for (int i=size; i<index; i++) {
				array[i] = null;
			}
			// With size equal to index, the shift loop below runs zero times.
			size = index;
		}
		// Moves from the top down so nothing is overwritten: with size 3 and index 1, slot 2 goes
		// to 3, then slot 1 goes to 2.
		for (int i = size - 1; i>=index; i--) {
			array[i + 1] = array[i];
		}
		array[index] = element;
		size++;
	}

	public CCItem getElement(int index) {
		if (array == null) return null;
		if (index >= size) return null;
		return array[index];
	}

	/**
	 * Past size these return null or 0; a slot below size must hold an element, since its getter
	 * is called on it directly.
	 */
	public String getString(int index) {
		if (index >= size) return null;
		return array[index].getString();
	}

	public int getInt(int index) {
		if (index >= size) return 0;
		return array[index].getInt();
	}

	public Date getDate(int index) {
		if (index >= size) return null;
		return array[index].getDate();
	}

	public String getString(int index, String aname) {
		if (index >= size) return null;
		return array[index].getString(aname);
	}

	public int getInt(int index, String aname) {
		if (index >= size) return 0;
		return array[index].getInt(aname);
	}

	public Date getDate(int index, String aname) {
		if (index >= size) return null;
		return array[index].getDate(aname);
	}

	/**
	 * Overwrites without shifting. Example: size 2 and capacity 2 with index 5 grow capacity to 4
	 * then 8, null slots 2 to 4 and make size 6; the stored element is a copy of theValue.
	 */
	public void set(int index, CCItem theValue) {
		if (index >= size) {
			while (index >= capacity) {
				this.ensureCapacity(2);
			}
			for (int i=size; i<index; i++) {
				array[i] = null;
			}
			size = index+1;
		}
		array[index] = new CCItem(theValue);
	}

	/**
	 * An existing element is changed in place, so its tag becomes "string" while its other slots
	 * and attributes stay.
	 */
	public void set(int index, String theValue) {
		if (index >= size) {
			set(index, new CCItem(theValue));
		} else if (array[index]==null) {
			array[index] = new CCItem(theValue);
		} else {
			array[index].set(theValue);
		}
	}

	public void set(int index, int theValue) {
		if (index >= size) {
			set(index, new CCItem(theValue));
		} else if (array[index]==null) {
			array[index] = new CCItem(theValue);
		} else {
			array[index].set(theValue);
		}
	}

	public void set(int index, Date theValue) {
		if (index >= size) {
			set(index, new CCItem(theValue));
		} else if (array[index]==null) {
			array[index] = new CCItem(theValue);
		} else {
			array[index].set(theValue);
		}
	}

	/**
	 * A new element starts as an empty container item, so its attribute container exists before
	 * the named set.
	 */
	public void set(int index, String aname, CCItem theValue) {
		if (index >= size) {
			// create new element
			CCItem nitm = new CCItem();
			nitm.set(aname,theValue);
			set(index, nitm);
		} else if (array[index]==null) {
			CCItem nitm = new CCItem();
			nitm.set(aname,theValue);
			array[index] = nitm;
		} else {
			// An existing element needs an attribute container; elements made by the value
			// constructors have none.
			array[index].set(aname,theValue);
		}
	}

	public void set(int index, String aname, String theValue) {
		if (index >= size) {
			// create new element
			CCItem nitm = new CCItem();
			nitm.set(aname,theValue);
			set(index, nitm);
		} else if (array[index]==null) {
			CCItem nitm = new CCItem();
			nitm.set(aname,theValue);
			array[index] = nitm;
		} else {
			array[index].set(aname,theValue);
		}
	}

	public void set(int index, String aname, int theValue) {
		if (index >= size) {
			// create new element
			CCItem nitm = new CCItem();
			nitm.set(aname,theValue);
			set(index, nitm);
		} else if (array[index]==null) {
			CCItem nitm = new CCItem();
			nitm.set(aname,theValue);
			array[index] = nitm;
		} else {
			array[index].set(aname,theValue);
		}
	}

	public void set(int index, String aname, Date theValue) {
		if (index >= size) {
			// create new element
			CCItem nitm = new CCItem();
			nitm.set(aname,theValue);
			set(index, nitm);
		} else if (array[index]==null) {
			CCItem nitm = new CCItem();
			nitm.set(aname,theValue);
			array[index] = nitm;
		} else {
			array[index].set(aname,theValue);
		}
	}

	/**
	 * Shifts later elements left and clears the freed last slot; capacity is unchanged.
	 */
	public void remove(int index) {
		if (index < size && index >= 0) {
			for (int i = index; i < size - 1; i++) {
				array[i] = array[i + 1];
			}
			array[size - 1] = null;
			size--;
		} else {
			System.out.println("No element at this index");
		}
	}

	/**
	 * The argument is a growth factor, not a minimum: capacity 4 with argument 2 becomes 8, and a
	 * capacity of 0 becomes 2.
	 */
	public void ensureCapacity(int minCapacity) {
		CCItem temp[] = new CCItem[Math.max(capacity * minCapacity, 2)];
		for (int i = 0; i < capacity; i++) {
			temp[i] = array[i];
		}
		array = temp;
		capacity = temp.length;
	}

	/**
	 * After this capacity equals size; a zero capacity grows again through ensureCapacity.
	 */
	public void trimToSize() {
		System.out.println("Trimming the array");
		CCItem temp[] = new CCItem[size];
		for (int i = 0; i < size; i++) {
			temp[i] = array[i];
		}
		array = temp;
		capacity = array.length;
	}

	public int getSize() {
		return size;
	}

	public int capacity() {
		return capacity;
	}


	public void printElements() {
		System.out.println("elements in array are :" + Arrays.toString(array));
	}

	/**
	 * names needs at least size entries; a name that repeats keeps the later element. The map
	 * holds the array's references, not copies.
	 */
	public HashMap<String, CCItem> toObject(String[] names) {
		HashMap<String, CCItem> robj = new HashMap<String, CCItem>();
		for (int i=0; i<size; i++) {
			robj.put(names[i], array[i]);
		}
		return robj;
	}

	public HashMap<String, String> toStringObject(String[] names) {
		HashMap<String, String> robj = new HashMap<String, String>();
		for (int i=0; i<size; i++) {
			robj.put(names[i], array[i].toString());
		}
		return robj;
	}

	/**
	 * Keys are the indices as text, "0", "1" and so on; each used slot must be non-null.
	 */
	public HashMap<String, String> toStringObject() {
		HashMap<String, String> robj = new HashMap<String, String>();
		for (int i=0; i<size; i++) {
			robj.put(Integer.toString(i), array[i].toString());
		}
		return robj;
	}

	public CCAttribs toAttribsObject(String[] names) {
		CCAttribs rattribs = new CCAttribs();
		for (int i=0; i<size; i++) {
			rattribs.set(names[i], array[i]);
		}
		return rattribs;
	}

	/**
	 * Each cell is a copy of the element whose container is replaced from the element at the same
	 * index in mdata, so mdata needs at least size non-null elements.
	 */
	public CCAttribs toAttribsObject(String[] names, DynamicItemArray mdata) {
		CCAttribs rattribs = new CCAttribs();
		for (int i=0; i<size; i++) {
			CCItem cell = new CCItem(array[i]);
			cell.setAttribs(new CCAttribs(mdata.getElement(i).getAttribs()));
			rattribs.set(names[i], cell);
		}
		return rattribs;
	}

	public String[] stringAttribArray(String aname) {
		String[] rarr = new String[size];
		for (int i=0; i<size; i++) {
			if (array[i]!=null) {
				// CCItem.get returns null only for an element without a container, which gives a
				// placeholder: aname "label" at index 3 yields [[label_3]], and a null slot yields
				// an empty string.
				CCItem itm = array[i].get(aname);
				if (itm!= null) {
					rarr[i] = itm.toString();
				} else {
					rarr[i] = new String("[["+aname+"_"+(new Integer(i)).toString()+"]]");
				}
			} else {
				rarr[i]=new String("");
			}
		}
		return rarr;
	}

}
