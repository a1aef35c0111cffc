/*
 * Holds rows of DynamicItemArray under the same size and capacity scheme, where ensureCapacity
 * doubles the row array. The cell setters first call ensureRow, which appends empty rows up to the
 * target, then let the row's own set grow its columns and store the value. The cell getters go
 * through get(row, column) and return null or 0 when the row index is at or past size or the cell
 * is missing. The copy constructor copies rows through DynamicItemArray's copy constructor.
 */
package at.mimetor.kfoqsdb.shared.ccdb;

import java.util.Arrays;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DynamicItemGrid {

	private static final Logger logger = LoggerFactory.getLogger(DynamicItemGrid.class);
	private    DynamicItemArray[] array;
    private    int        size;
    private    int        capacity;

    public DynamicItemGrid() {
        array = new DynamicItemArray[2];
        size = 0;
        capacity = 2;
    }

    public DynamicItemGrid(DynamicItemGrid orig) {
    	// Reads orig directly, so unlike DynamicItemArray's copy constructor it needs a non-null
    	// orig.
    	array = new DynamicItemArray[orig.capacity];
    	for (int ai=0; ai<orig.capacity; ai++) {
    		if (ai < orig.size && orig.array[ai] != null) {
    			array[ai] = new DynamicItemArray(orig.array[ai]);
    		} else {
    			array[ai] = null;
    		}
    	}
    	size = orig.size;
    	capacity = orig.capacity;
    }

    /**
     * The first size rows stay null, so get() on them throws until they are replaced; a capacity
     * of 0 grows to 2 when a row is added or set.
     */
    public DynamicItemGrid(CCItem opts) {
    	int theSize= opts.getInt("size");
    	int theCapacity = opts.getInt("capacity");
    	array = new DynamicItemArray[theCapacity];
    	size = theSize;
    	capacity = theCapacity;
    }

    public void addElement(DynamicItemArray element) {
    	// At capacity 0 the grid is reset to two empty slots.
    	if (size >= capacity) {
    		if (capacity < 1) {
    			array = new DynamicItemArray[2];
    		    // A size above zero left by the opts constructor is dropped here.
    		    size = 0;
    		    capacity = 2;
    		} else {
    			this.ensureCapacity(2);
    		}
    	}
        array[size] = element;
        size++;
    }

    public void addElement() {
    	this.addElement(new DynamicItemArray());
    }

    /**
     * Example: size 2 and addRow(5, r) first add empty rows 2 to 4, growing capacity to 4 and then
     * 8, then place r at 5, leaving size 6.
     */
    public void addRow(int index, DynamicItemArray element) {
        // rows missing before index are added empty, so the new row lands within size
        this.ensureRow(index - 1);
        // A full array doubles here so that array[size] exists for the shift.
        if (size == capacity) {
        	this.ensureCapacity(2);
        }
        for (int i = size - 1; i >= index; i--) {
            array[i + 1] = array[i];
        }
        array[index] = element;
        size++;
    }

    /**
     * Checks against the array length, not size, so slots past size, which hold null, can come
     * back.
     */
    public DynamicItemArray getRow(int index) {
    	if (array==null)
    		return null;
    	if (index >= array.length)
    		return null;
    	return array[index];
    }

    public CCItem get(int rownum, int colnum) {
    	// A row index at or past size gives null; a row below size must be non-null, since
    	// getElement is called on it.
    	if (rownum >= size)
    		return null;
    	DynamicItemArray row = this.getRow(rownum);
    	return row.getElement(colnum);
    }

    public CCItem get(int rownum, int colnum, String aname) {
    	CCItem itm = this.get(rownum,  colnum);
    	if (itm == null)
    		return null;
    	// Returns what CCItem.get gives for the cell, null when the cell has no attribute
    	// container.
    	return itm.get(aname);
    }

    public String getString(int rownum, int colnum) {
    	CCItem itm = this.get(rownum,  colnum);
    	if (itm == null)
    		return null;
    	return itm.getString();
    }
    
	/**
	 * 0 stands for a missing cell as well as a stored 0.
	 */
	public int getInt(int rownum, int colnum) {
    	CCItem itm = this.get(rownum,  colnum);
    	if (itm == null)
    		return 0;
    	return itm.getInt();
    }
	
	public Date getDate(int rownum, int colnum) {
    	CCItem itm = this.get(rownum,  colnum);
    	if (itm == null)
    		return null;
    	return itm.getDate();
    }
	
	public String getString(int rownum, int colnum, String aname) {
    	CCItem itm = this.get(rownum,  colnum);
    	if (itm == null)
    		return null;
    	return itm.getString(aname);
    }

	public int getInt(int rownum, int colnum, String aname) {
    	CCItem itm = this.get(rownum,  colnum);
    	if (itm == null)
    		return 0;
    	return itm.getInt(aname);
    }
	
	public Date getDate(int rownum, int colnum, String aname) {
    	CCItem itm = this.get(rownum,  colnum);
    	if (itm == null)
    		return null;
    	return itm.getDate(aname);
    }

    public void remove(int index) {
        if(index < size && index >=0) {
            for(int i = index ; i < size-1; i++) {
                array[i] = array[i+1];
            }
            array[ size-1 ] = null;
            size--;
        } else {
            System.out.println("No element at this index");
        }
    }

    /**
     * Grows by the factor minCapacity; a capacity of 0 becomes 2.
     */
    public void ensureCapacity(int minCapacity) {
        DynamicItemArray temp[] = new DynamicItemArray[Math.max(capacity*minCapacity, 2)];
        for(int i = 0 ; i < capacity; i++) {
            temp[i] = array[i];
        }
        array = temp;
        capacity = temp.length;
    }

    public void trimToSize() {
        // Capacity becomes size; at 0, addElement resets to two slots and ensureCapacity grows to
        // 2.
        System.out.println("Trimming the array");
        DynamicItemArray temp[] = new DynamicItemArray[size];
        for(int i = 0 ; i < size ; i++) {
            temp[i] = array[i];
        }
        array = temp;
        capacity = array.length;
    }

    public int getSize() {
        return size;
    }

    public int getCapacity() {
        return capacity;
    }


    public void printElements() {
        System.out.println("elements in array are :" + Arrays.toString(array));
    }

    /**
     * Appends new empty rows until rownum is below size. Example: size 1, capacity 2 and rownum 3
     * grow capacity to 4 and add rows 1, 2 and 3, leaving size 4. A rownum below size changes
     * nothing.
     */
    public void ensureRow(int rownum) {
    	if (rownum >= size) {
    		// make it big enough
    		while (rownum >= capacity) {
    			this.ensureCapacity(2);
    		}
    		while (rownum >= size) {
    			array[size++] = new DynamicItemArray();
    		}
    	}
    }

    public void set(int rownum, int colnum, CCItem val) {
    	// The row's set stores a copy of val and grows the row's columns as needed.
    	this.ensureRow(rownum);
    	array[rownum].set(colnum, val);
	}

    public void set(int rownum, int colnum, String val) {
    	this.ensureRow(rownum);
    	array[rownum].set(colnum, val);
	}

    public void set(int rownum, int colnum, int val) {
    	this.ensureRow(rownum);
    	array[rownum].set(colnum, val);
	}

    public void set(int rownum, int colnum, Date val) {
    	this.ensureRow(rownum);
    	array[rownum].set(colnum, val);
	}


    public void set(int rownum, int colnum, String anam, CCItem val) {
    	// Named values go to the row's named set, which creates a container item for a cell that
    	// does not exist yet.
    	this.ensureRow(rownum);
    	array[rownum].set(colnum, anam, val);
	}

    public void set(int rownum, int colnum, String anam, String val) {
    	this.ensureRow(rownum);
    	array[rownum].set(colnum, anam, val);
	}

    public void set(int rownum, int colnum, String anam, int val) {
    	this.ensureRow(rownum);
    	array[rownum].set(colnum, anam, val);
	}

    public void set(int rownum, int colnum, String anam, Date val) {
    	this.ensureRow(rownum);
    	array[rownum].set(colnum, anam, val);
	}

}
