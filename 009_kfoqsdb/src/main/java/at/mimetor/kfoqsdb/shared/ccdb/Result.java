package at.mimetor.kfoqsdb.shared.ccdb;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVRecord;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Einfache Result-Klasse.
 * <p>
 * Die Result-Klasse ist als einfach verwendbare Datenstruktur gedacht. 
 * Sie speichert Ergebnistabellen (z.B. von SQL-Queries) in Zeilen und Spalten, 
 * wobei die Werte einzelner "Zellen" als CCItem-Objekte gespeichert werden.
 * <p>
 * Die CCItem-Objekte besitzen sowohl einen Typ (String, Date, ...) 
 * als auch offene Attributslisten.<p>
 * Zur Erleichterung der Verwendung enthält die Klasse Methoden, um die 
 * Daten ausgehend vom Result-Objekt in Textform nach csv zu speichern. 
 * Umgekehrt ist es auch möglich, eine csv-Datei in ein Result-Objekt zu
 * laden.
 */
public class Result {
	/**
	 * Shared by all instances; used only for the debug output in getItem and the dump methods, and
	 * for the error report from toCSVfile.
	 */
	private static final Logger logger = LoggerFactory.getLogger(Result.class);

	/**
	 * Filled lazily on the first toCSVfile call that takes a format name; it holds the entries
	 * "default" and "KFOimport".
	 */
	private static HashMap<String,CSVFormat> _formats = null;

	String _resulttype;
	DynamicItemGrid _rows;
	DynamicItemArray _metaData;
	Exception _error;
	HashMap<String,Integer> _colindex;
	HashMap<String,String> _attribs;

	private static void initializeFormats() {
		_formats=new HashMap<String,CSVFormat>();
		_formats.put("default", Result.defaultCSVFormat());
		_formats.put("KFOimport", Result.KFOimportCSVFormat());
	}
		
	///-----------------------------------------------------------------------

	/**
	 * Hilfsfunktion zum Erstellen einer Kopie eines HashMap-Objektes.
	 * Wird ein NULL-Objekt übergeben, wird ein Null-Objekt zurückgegeben.
	 * @param src Quell-Hash-Tabelle
	 * @return Zurückgegebene HashMap.
	 */
	private HashMap<String,String> copyAttribs(HashMap<String,String> src) {
		HashMap<String,String> dest;
		if (src == null) {
			return null;
		}
		// The keys are walked in sorted order. The copy holds the same key/value pairs as the
		// source, and later changes to either map do not reach the other.
		SortedSet<String> keys = new TreeSet<String>(src.keySet());
		dest= new HashMap<String,String>();
		for (String key:keys) {
			dest.put(key,src.get(key));
		}
		return dest;
	}
	
	
	/**
	 * Rebuilds the name-to-position map from the "name" attribute of each metadata entry. If two
	 * columns share a name, the later column's index wins.
	 */
	private void buildColIndex()
	{
		int siz;
		_colindex = new HashMap<String,Integer>();
		siz = _metaData.getSize();
		for (int ci=0;ci<siz;ci++)
		{
			_colindex.put(_metaData.getString(ci,"name"), new Integer(ci));
		}
	}
	
	/**
	 * Creates empty rows, metadata, column index and attributes. The setters and getters need
	 * these before they can work on a "dbresult".
	 */
	private void prepareDBresult() {
		_resulttype="dbresult";
		_rows=new DynamicItemGrid();
		_metaData=new DynamicItemArray();
		_colindex=new HashMap<String,Integer>();
		_attribs=new HashMap<String,String>();
	}
	///-----------------------------------------------------------------------

	/**
	 * Constructor.
	 */
	public Result()
	{
		_resulttype="UNDEFINED";
		_attribs=new HashMap<String,String>();
	}
	
	///-----------------------------------------------------------------------
	/**
	 * Constructor, bei dem ein Result-Typ als String angegeben wird.
	 * @param restype Result-Typ in Textform.
	 */
	public Result(String restype) // Typbezeichnung angeben
	{	
		_attribs=new HashMap<String,String>();
		_resulttype=restype;
		// Only "dbresult" gets storage. For any other type, _rows and _metaData stay null, so
		// getRowCount and getColumnCount return 0.
		if ("dbresult".equals(restype)) prepareDBresult();
	}
	
	///-----------------------------------------------------------------------
	/**
	 * Constructor, der ein Result-Objekt übergeben bekommt und kopiert.
	 * @param r Das zu kopierende Result-Objekt.
	 */
	public Result(Result r)
	{
		_resulttype=r._resulttype;
		_attribs=copyAttribs(r._attribs);
		// Only a "dbresult" copies its rows and metadata. The column index is rebuilt from the
		// copied metadata rather than shared with the source.
		if (_resulttype.equals("dbresult"))
		{
			_rows=new DynamicItemGrid(r._rows);
			_metaData=new DynamicItemArray(r._metaData);
			buildColIndex();
		}
	}
	
	///-----------------------------------------------------------------------
	/**
	 * Konstruktor, der ein fix erzeugtes ResultSet-Objekt übergeben bekommt, 
	 * Daten und Metadaten daraus bezieht und das Result-Objekt befüllt.
	 * @param rs Ein Objekt vom Typ ResultSet, das üblicherweise als Ergebnis 
	 * einer SQL-DB abgefragt wurde.
	 */
	public Result(ResultSet rs)
	{
		_attribs=new HashMap<String,String>();
		try
		{
			ResultSetMetaData md = rs.getMetaData();
			// Both "size" and "capacity" are set to the column count, so the metadata array and
			// every row array are sized to one slot per column.
			int theRowSize = md.getColumnCount();
			CCItem copts = new CCItem();
			copts.set("size", theRowSize);
			copts.set("capacity", theRowSize);
			CCItem opts = new CCItem();
			// Passed to the row grid so each row it holds has the column count as its width.
			opts.set("rowsize", theRowSize);

			_metaData = new DynamicItemArray(copts);
			_colindex	= new HashMap<String,Integer>();
			
			int colcount = md.getColumnCount();
			String[] classnames=new String[colcount];
			for (int cn=1;cn<=colcount;cn++)
			{
				CCItem ccell=new CCItem();
				ccell.set("name",md.getColumnName(cn));
				ccell.set("label",md.getColumnLabel(cn));
				String classname = md.getColumnClassName(cn);
				ccell.set("classname",classname);
				// The class names are cached once per column, so the row loop can pick the getter
				// without asking the metadata again for every row.
				classnames[cn-1]=new String(classname);
				ccell.set("tablename",md.getTableName(cn));
				ccell.set("jdbctype", md.getColumnType(cn));
				ccell.set("displaysize",md.getColumnDisplaySize(cn));
				_metaData.addElement(ccell);
				// JDBC-Spalten zählen ab 1, der Spaltenindex ab 0
				_colindex.put(md.getColumnName(cn),new Integer(cn-1));
			}
			_resulttype="dbresult";
			_rows=new DynamicItemGrid(opts);
			Date datevalue;
			CCItem ccell;
			while (rs.next())
			{
				DynamicItemArray crow = new DynamicItemArray(copts);
				for (int cn=1;cn<=md.getColumnCount();cn++)
				{
					// Only java.sql.Date columns are stored as "date" items. Every other column,
					// including numbers and timestamps, is read with getString and stored as a
					// "string" item. Values are read by position, so columns sharing a name keep
					// their own values.
					if(classnames[cn-1].equals("java.sql.Date")) {
						datevalue=rs.getDate(cn);
						ccell = new CCItem("date",datevalue);
						crow.addElement(ccell);
					} else {
						ccell = new CCItem("string",rs.getString(cn));
						crow.addElement(ccell);
					}
				}
				_rows.addElement(crow);
			}
		}
		catch (SQLException e)
		{
			// On any SQLException the type becomes "error" and the exception is kept for dumpLog.
			// Fields filled before the failure stay as they are, and the type check in the
			// accessors makes them return their defaults.
			_resulttype="error";
			_error=e;
			return;
		}
	}

	///-----------------------------------------------------------------------
	/**
	 * Liefert den Namen der i-ten Spalte der Ergebnistabelle des 
	 * Result-Objektes zurück.
	 * @param i Spalten-Nummer
	 * @return Name der Spalte
	 */
 	public String getColumnName(int i)
	{
		return _metaData.getString(i, "name");
	}
	
	///-----------------------------------------------------------------------
	public void setAttribValue(String aname, String avalue)
	{
		_attribs.put(aname, avalue);
	}
	
	///-----------------------------------------------------------------------
	public String getAttribValue(String aname)
	{
		return _attribs.get(aname);
	}
	
	///-----------------------------------------------------------------------

	/**
	 * Setzt den Inhalt einer Zelle, die über Zeilen- und Spaltennummer
	 * identifiziert wird, mit einem String-Wert.
	 * <p>
	 * Ist rownum -1 so wird als Referenzziel statt einer Tabellenzelle 
	 * das Metadaten-Objekt der durch die Spaltennummer bestimmten 
	 * Spalte gewählt.
	 * @param rownum Zeilennummer
	 * @param colnum Spaltennummer
	 * @param theValue Einzusetzender Wert
	 */
	public void setValue(int rownum,int colnum, String theValue)
	{
		if (_resulttype!="dbresult") return;
		// A rownum of -1 addresses the column's metadata entry instead of a data cell.
		if (rownum==-1) { _metaData.set(colnum,theValue); } else { _rows.set(rownum,colnum,theValue); }
	}
	
	///-----------------------------------------------------------------------
	/**
	 * Setzt den Inhalt einer Zelle, die über eine Zeilennummer und einen Spaltennamen
	 * identifiziert wird, mit einem String-Wert.
	 * <p>
	 * Ist rownum -1 so wird als Referenzziel statt einer Tabellenzelle 
	 * das Metadaten-Objekt der durch den Spaltennamen bestimmten
	 * Spalte gewählt.
	 * @param rownum Zeilennummer
	 * @param colname Spaltenname
	 * @param theValue Einzusetzender Wert.
	 */
	public void setValue(int rownum, String colname, String theValue)
	{
		if (_resulttype!="dbresult") return;
		// An unknown column name makes this call do nothing; the column is not created.
		Integer cn = _colindex.get(colname);
		if (cn!=null) { if	(rownum==-1) _metaData.set(cn, theValue); else _rows.set(rownum, cn, theValue); }
	}
	
	///-----------------------------------------------------------------------
	public void setValue(int rownum,int colnum, String aname, String theValue)
	{
		if (_resulttype!="dbresult") return;
		if (rownum==-1) { _metaData.set(colnum,aname,theValue); }
		else {_rows.set(rownum,colnum,aname,theValue);}
	}
	
	///-----------------------------------------------------------------------
	
	/**
	 * Setzt den Inhalt einer Zelle, die über Zeilen- und Spaltennummer
	 * identifiziert wird, mit einem Integer-Wert.
	 * <p>
	 * Ist rownum -1 so wird als Referenzziel statt einer Tabellenzelle 
	 * das Metadaten-Objekt der durch die Spaltennummer bestimmten 
	 * Spalte gewählt.
	 * @param rownum Zeilennummer
	 * @param colnum Spaltennummer
	 * @param theValue Einzusetzender Wert
	 */
	public void setValue(int rownum, int colnum, int theValue)
	{
		if (_resulttype!="dbresult") return;
		if (rownum==-1) { _metaData.set(colnum,theValue); }
		else {_rows.set(rownum,colnum,theValue);}
	}
	
	///-----------------------------------------------------------------------

	/**
	 * Setzt den Inhalt einer Zelle, die über eine Zeilennummer und einen Spaltennamen
	 * identifiziert wird, mit einem Integer-Wert.
	 * <p>
	 * Ist rownum -1 so wird als Referenzziel statt einer Tabellenzelle 
	 * das Metadaten-Objekt der durch den Spaltennamen bestimmten
	 * Spalte gewählt.
	 * @param rownum Zeilennummer
	 * @param colname Spaltenname
	 * @param theValue Einzusetzender Wert.
	 */
	public void setValue(int rownum, String colname, int theValue)
	{
		if (_resulttype!="dbresult") return;
		Integer cn = _colindex.get(colname);
		if (cn!=null) { if	(rownum==-1) _metaData.set(cn, theValue); else _rows.set(rownum, cn, theValue); }
	}
	
	///-----------------------------------------------------------------------
	
	/**
	 * Setzt den Inhalt einer Zelle, die über Zeilen- und Spaltennummer
	 * identifiziert wird, mit einem Datums-Wert.
	 * <p>
	 * Ist rownum -1 so wird als Referenzziel statt einer Tabellenzelle 
	 * das Metadaten-Objekt der durch die Spaltennummer bestimmten 
	 * Spalte gewählt.
	 * @param rownum Zeilennummer
	 * @param colnum Spaltennummer
	 * @param theValue Einzusetzender Wert
	 */
	public void setValue(int rownum, int colnum, Date theValue)
	{
		if (_resulttype!="dbresult") return;
		if (rownum==-1) { _metaData.set(colnum,theValue); }
		else {_rows.set(rownum,colnum,theValue);}
	}
	
	///-----------------------------------------------------------------------

	/**
	 * Setzt den Inhalt einer Zelle, die über eine Zeilennummer und einen Spaltennamen
	 * identifiziert wird, mit einem Datum-Wert.
	 * <p>
	 * Ist rownum -1 so wird als Referenzziel statt einer Tabellenzelle 
	 * das Metadaten-Objekt der durch den Spaltennamen bestimmten
	 * Spalte gewählt.
	 * @param rownum Zeilennummer
	 * @param colname Spaltenname
	 * @param theValue Einzusetzender Wert.
	 */
	public void setValue(int rownum, String colname, Date theValue)
	{
		if (_resulttype!="dbresult") return;
		Integer cn = _colindex.get(colname);
		if (cn!=null) { if	(rownum==-1) _metaData.set(cn, theValue); else _rows.set(rownum, cn, theValue); }
	}
	
	///-----------------------------------------------------------------------
	
	public void setAttributeValue(int rownum,int colnum, String aname, String theValue)
	{
		if (_resulttype!="dbresult") return;
		if (rownum==-1) { _metaData.set(colnum,aname,theValue); }
		else {_rows.set(rownum,colnum,aname,theValue);}
	}
	
	///-----------------------------------------------------------------------
	public void setAttributeValue(int rownum, String colname, String aname, String theValue)
	{
		if (_resulttype!="dbresult") return;
		Integer cn = _colindex.get(colname);
		if (cn!=null) { if	(rownum==-1) _metaData.set(cn, aname,theValue); else _rows.set(rownum, cn,aname, theValue); }
	}
	
	///-----------------------------------------------------------------------
	
	public void setAttributeValue(int rownum, int colnum, String aname, int theValue)
	{
		if (_resulttype!="dbresult") return;
		if (rownum==-1) { _metaData.set(colnum,aname,theValue); }
		else {_rows.set(rownum,colnum,aname,theValue);}
	}
	
	///-----------------------------------------------------------------------
	public void setAttributeValue(int rownum, String colname, String aname, int theValue)
	{
		if (_resulttype!="dbresult") return;
		Integer cn = _colindex.get(colname);
		if (cn!=null) { if	(rownum==-1) _metaData.set(cn, aname,theValue); else _rows.set(rownum, cn,aname, theValue); }
	}
	
	///-----------------------------------------------------------------------
	
	public void setAttributeValue(int rownum, int colnum, String aname, Date theValue)
	{
		if (_resulttype!="dbresult") return;
		if (rownum==-1) { _metaData.set(colnum,aname,theValue); }
		else {_rows.set(rownum,colnum,aname,theValue);}
	}
	
	///-----------------------------------------------------------------------
	public void setAttributeValue(int rownum, String colname, String aname, Date theValue)
	{
		if (_resulttype!="dbresult") return;
		Integer cn = _colindex.get(colname);
		if (cn!=null) { if	(rownum==-1) _metaData.set(cn, aname,theValue); else _rows.set(rownum, cn,aname, theValue); }
	}
	
	///-----------------------------------------------------------------------
	public int getInt(int rowindex, int colindex)
	{
		int theVal;

		if (_resulttype!="dbresult") return 0;
		if (rowindex==-1) theVal=_metaData.getInt(colindex);
		else theVal= _rows.getInt(rowindex, colindex);
		return theVal;
	}
	
	///-----------------------------------------------------------------------

	public int getInt(int rowindex, String colname)
	{

		int theVal;

		if (_resulttype!="dbresult") return 0;
		Integer cn = _colindex.get(colname);
		if (cn!=null) { 
			if (rowindex==-1) { theVal = _metaData.getInt(cn); } else { theVal=_rows.getInt(rowindex, cn);} 
		} else return 0;
		return theVal;
	}	
	
	///-----------------------------------------------------------------------
	public CCItem getItem(int rowindex, String colname)
	{
		if (!_resulttype.equals("dbresult"))
			return null;
		Integer cn=_colindex.get(colname);
		logger.debug(String.format("Result.get.rnum=%d,cname=%s.cnum=%d,rows=%s", rowindex,colname,cn,_rows.toString()));
		// An unknown column name gives null, as in the other getters.
		if (cn==null)
			return null;
		
		// A rowindex of -1 returns the column's metadata item rather than a cell.
		if (rowindex==-1)
			return _metaData.getElement(cn);
		else
			return _rows.get(rowindex, cn);
	}  
	
	///-----------------------------------------------------------------------
	public String getString(int rownum,int colnum)
	{
		String theVal;
		
		if (_resulttype!="dbresult") return new String("");
		if (rownum==-1) theVal=_metaData.getString(colnum);
		else theVal = _rows.getString(rownum,colnum);
		return theVal;
	}
	
	///-----------------------------------------------------------------------
	public String getString(int rownum, String colname)
	{		
		String theVal;
		
		if (_resulttype!="dbresult") return new String("");
		Integer cn = _colindex.get(colname);
		if (cn!=null) {
			if (rownum==-1) theVal=_metaData.getString(cn); else theVal=_rows.getString(rownum, Integer.valueOf(cn));
		} else return new String("");
		return theVal;
	}
	
	///----------------------------------------------------------------------
	public Date getDate(int rownum,int colnum)
	{
		Date theVal;
		
		if (_resulttype!="dbresult") return null;
		if (rownum==-1) theVal=_metaData.getDate(colnum);
		else theVal = _rows.getDate(rownum,colnum);
		return theVal;
	}
	///----------------------------------------------------------------------
	public Date getDate(int rownum, String colname)
	{		
		Date theVal;
		
		if (_resulttype!="dbresult") return null;
		Integer cn = _colindex.get(colname);
		if (cn!=null) {
			if (rownum==-1) theVal=_metaData.getDate(cn); else theVal=_rows.getDate(rownum, Integer.valueOf(cn));
		} else return null;
		return theVal;
	}
	
	///-----------------------------------------------------------------------
	public int getInt(int rownum, int colnum, String aname)
	{
		if (_resulttype!="dbresult") return 0;
		if (rownum==-1)
			return _metaData.getInt(colnum,aname);
		else
			return _rows.getInt(rownum,colnum,aname);
	}
	
	///-----------------------------------------------------------------------
	public int getInt(int rownum, String colname, String aname)
	{		
		if (_resulttype!="dbresult") return 0;
		Integer cn = _colindex.get(colname);
		if (cn!=null) {
			if (rownum==-1) return _metaData.getInt(cn,aname); else return _rows.getInt(rownum,cn,aname);
		} else return 0;
	}
	
	///-----------------------------------------------------------------------
	public String getString(int rownum, int colnum, String aname)
	{
		if (_resulttype!="dbresult") return new String("");
		if (rownum==-1) return _metaData.getString(colnum,aname); else return _rows.getString(rownum, colnum,aname);
	}
	
	///-----------------------------------------------------------------------
	public String getString(int rownum, String colname, String aname)
	{		
		if (_resulttype!="dbresult") return new String("");
		Integer cn = _colindex.get(colname);
		if (cn!=null) {
			if (rownum==-1) return _metaData.getString(cn, aname); else return _rows.getString(rownum,cn, aname);
		} else return new String("");
	}
	///-----------------------------------------------------------------------
	public Date getDate(int rownum, int colnum, String aname)
	{
		if (_resulttype!="dbresult") return null;
		if (rownum==-1) return _metaData.getDate(colnum,aname); else return _rows.getDate(rownum, colnum,aname);
	}
	
	///-----------------------------------------------------------------------
	public Date getDate(int rownum, String colname, String aname)
	{		
		if (_resulttype!="dbresult") return null;
		Integer cn = _colindex.get(colname);
		if (cn!=null) {
			if (rownum==-1) return _metaData.getDate(cn, aname); else return _rows.getDate(rownum,cn, aname);
		} else return null;
	}
	///-----------------------------------------------------------------------
	public int getRowCount()
	{
		// Zero when the object was never prepared as a "dbresult".
		return _rows==null?0:_rows.getSize();
	}
	
	///-----------------------------------------------------------------------
	public int getColumnCount()
	{
		return _metaData!=null?_metaData.getSize():0;
	}
	
	///-----------------------------------------------------------------------
	/**
	 * Liefert eine durch Daten gefüllte HashMap zurück, in der die
	 * Eintragungen jeweils die Zelle eines Spaltenobjekts 
	 * (Spaltenname und Daten sind hier relevant) darstellen.
	 * @param rownum Zeilennummer
	 * @return HashMap mit Daten, die nicht nur Textinhalte sondern 
	 * auch Attribute enthalten.
	 */
	public HashMap<String,CCItem> getRowObject(int rownum) {
		HashMap<String,CCItem> theItem;
		if (_resulttype!="dbresult") return null;
		// Returns null for a row number at or beyond the row count.
		if (rownum>=_rows.getSize()) return null;
		DynamicItemArray row = _rows.getRow(rownum);
		if (row==null) return null;
		// The map keys come from the "name" attribute of each column, in column order.
		theItem = row.toObject(_metaData.stringAttribArray("name"));
		return theItem;
	}


	///-----------------------------------------------------------------------
	/**
	 * Liefert die Daten einer Zeile in einer HashMap&lt;String,String&gt;
	 * zurück.
	 * <p>
	 * Abweichend von der getRowObject-Methode werden nur die reinen Daten
	 * als String-Werte übertragen, ohne dass weitere Attribute oder der 
	 * Datentyp an dieser Stelle ausgegeben werden.
	 * @param rownum Zeilennummer
	 * @return Gibt eine neu aufgebaute HashMap&lt;String,String&gt;-Objekt mit
	 * Datenfeldern zurück, in dem die Felder mit den Spaltennamen benannt
	 * sind.
	 */
	public HashMap<String,String> getStringRowObject(int rownum) {
		HashMap<String,String> stringItem;
		if (!_resulttype.equals("dbresult")) return null;
		if (rownum>=_rows.getSize()) return null;
		DynamicItemArray row = _rows.getRow(rownum);
		if (row==null) return null;
		stringItem=row.toStringObject(_metaData.stringAttribArray("name"));
		return stringItem;
	}

	///-----------------------------------------------------------------------
	/**
	 * Gibt die Daten einer Zeile als CCAttribs-Objekt zurück.
	 * @param rownum Zeilennummer
	 * @return CCAttribs-Objekt mit dem Inhalt der Zeile.
	 */
	public CCAttribs getAttribsRowObject(int rownum) {
		CCAttribs stringItem;
		if (!_resulttype.equals("dbresult")) return null;
		if (rownum>=_rows.getSize()) return null;
		DynamicItemArray row = _rows.getRow(rownum);
		if (row==null) return null;
		stringItem=row.toAttribsObject(_metaData.stringAttribArray("name"),_metaData);
		return stringItem;
	}


	///-----------------------------------------------------------------------
	/**
	 * Fügt eine Zeile aus Daten in einer HashMap&lt;String,String&gt;
	 * hinzu.
	 * <p>
	 * In der Argument-Map sind die Daten mit Spaltennamen bezeichnet.
	 * Noch nicht vorhandene Spalten werden dabei angelegt.
	 * @param obj Zuordnung von Spaltennamen zu Werten der neuen Zeile
	 */
	public void addStringRowObject(HashMap<String,String> obj) 
	{
		int newRowNum;
		String key;
		Integer colnum;
		
		// The new row's index is the current row count, so every value lands in a row appended
		// after the last one.
		newRowNum=getRowCount();
		// Keys are processed in sorted order, so unknown columns are appended alphabetically. For
		// example, {b=1, a=2} on a result with no columns creates "a" as column 0 and "b" as
		// column 1.
		SortedSet<String> keys = new TreeSet<String>(obj.keySet());
		for (String k:keys)
		{
			key=k;
			colnum=_colindex.get(key);
			if (colnum==null) { 
				addColumn(key);
				colnum=_colindex.get(key);
			}
			// The Integer is unboxed here, so the column-number overload of setValue is the one
			// used.
			setValue(newRowNum,colnum,obj.get(key));
		}
	}
	
	///-----------------------------------------------------------------------
	/**
	 * Gibt die Daten eines Result-Objektes formatiert auf der Log-Ausgabe
	 * aus.
	 * <p>
	 * Die Anzeigebreite der Spalten wird aus den Metadaten des Ergebnis-
	 * objektes entnommen, die bereits beim Anlegen der Tabelle im Objekt
	 * gespeichert werden.
	 * Da die Ausgabe im Format des logging-frameworks erfolgt, ist beim
	 * dieser Ausgabe zu berücksichtigen, ob der Loglevel entsprechend 
	 * eingestellt ist.
	 * 
	 * @param prefix Präfix, der bei der Logausgabe vor die Ausgabe aller
	 * Zeilen (Header und Inhalt) gesetzt wird.
	 */
	public void dumpLog(String prefix)
	{
		int colcount;
		
		if (_resulttype=="dbresult")
		{
			logger.debug(String.format("%s.CCDB Result, type = %s:",prefix,_resulttype));

			StringBuilder mdl = new StringBuilder();
			colcount=_metaData.getSize();
			int sizes[] = new int[colcount];		
	
			for (int cn=0;cn<colcount;cn++)
			{			
				if (cn>0) mdl.append(" | "); else mdl.append(" ");
				// The "displaysize" attribute is set only by the ResultSet constructor. Columns
				// added through addColumn have no such attribute, so their padding depends on what
				// getInt returns for a missing attribute.
				sizes[cn]=_metaData.getInt(cn,"displaysize");
				String cellvalue=_metaData.getString(cn, "name");
				mdl.append(cellvalue);
				// Pads the header to the display size. A name longer than that size is not cut.
				for (int di=cellvalue.length();di<sizes[cn];di++) mdl.append(" ");
			}
			logger.debug(String.format("%s.%s",prefix,mdl.toString()));
	
			StringBuilder mds = new StringBuilder();
			for (int cn=0;cn<colcount;cn++)
			{
				if (cn>0) mds.append("-+-"); else mds.append("-");
				for (int di=0;di<sizes[cn];di++) mds.append("-");
				// A name longer than the display size widens the run to the name, like the header
				// cell above it.
				mds.append(String.join("", Collections.nCopies(Math.max(0, _metaData.getString(cn, "name").length() - sizes[cn]), "-")));
			}
			logger.debug(String.format("%s,%s",prefix,mds.toString()));
	
			for (int rn=0;rn<_rows.getSize();rn++)
			{
				StringBuilder dl=new StringBuilder();
				for (int cn=0;cn<_metaData.getSize();cn++)
				{
					if (cn>0) dl.append(" | "); else dl.append(" ");
					// A cell's text comes from CCItem.toString, not from getString.
					String cellvalue = _rows.get(rn, cn).toString();
					dl.append(cellvalue==null?"":cellvalue);
					for (int di=cellvalue.length();di<sizes[cn];di++)
					{ dl.append(" "); }
				}
				logger.debug(String.format("%s.%s",prefix,dl.toString()));
			}
		} else if (_resulttype=="error")
		{
			logger.debug(String.format("%s.CCDB Result, type = %s: Exception:%n",prefix,_resulttype),_error);
		} else
		{
			logger.debug(String.format("%s.Result type %s cannot be dumped.",prefix,_resulttype));
		}
	}

	///-----------------------------------------------------------------------
	public void dumpLog(String prefix,int first,int last)
	{
		int colcount;
		
		if (_resulttype=="dbresult")
		{
			logger.debug(String.format("%s.CCDB Result, type = %s:",prefix,_resulttype));

			StringBuilder mdl = new StringBuilder();
			colcount=_metaData.getSize();
			int sizes[] = new int[colcount];		
	
			int rstart=0,rend;
			int rmax=_rows.getSize();
			
			// A non-negative first is an absolute row index. If last is before first or past the
			// end, output runs to the last row. Otherwise rend=last and the loop below stops
			// before it. For example, first=2, last=5 over 10 rows gives rows 2 to 4.
			if(first>=0)
			{
				rstart=first;
				if((last<first)||(last>=rmax)) rend=rmax; else rend=last;
			} else
			{
				// A negative first counts from the end: first=-3 over 10 rows starts at row 7.
				rstart=rmax+first;
				if((last<rstart)||(last>=rmax)) rend=rmax; else rend=last;
			}
			// rstart/rend damit ermittelt
			String cellvalue;
			// Each column's width starts at its name length. The width is stored as a "width"
			// attribute in the metadata, so it stays on the object after the dump.
			for (int cn=0;cn<colcount;cn++)
			{			
				cellvalue=_metaData.getString(cn, "name");
				_metaData.set(cn, "width",cellvalue.length());
			}

			for (int rn=rstart;rn<rend;rn++)
			{
				
				for (int cn=0;cn<colcount;cn++)
				{			
					int cwid = _metaData.getInt(cn,"width");
					cellvalue=_rows.getString(rn, cn);
					int nwid;
					if (cellvalue!=null) nwid=cellvalue.length();
					else nwid=0;
					// The width grows to the longest non-null cell value within the printed row
					// range.
					if (nwid>cwid)
						_metaData.set(cn, "width", nwid);
				}
			}
					
			for (int cn=0;cn<colcount;cn++)
			{			
				if (cn>0) mdl.append(" | "); else mdl.append(" ");
				sizes[cn]=_metaData.getInt(cn,"width");
				cellvalue=_metaData.getString(cn, "name");
				mdl.append(cellvalue);
				for (int di=cellvalue.length();di<sizes[cn];di++) mdl.append(" ");
			}
			logger.debug(String.format("%s.%s",prefix,mdl.toString()));
	
			StringBuilder mds = new StringBuilder();
			for (int cn=0;cn<colcount;cn++)
			{
				if (cn>0) mds.append("-+-"); else mds.append("-");
				for (int di=0;di<sizes[cn];di++) mds.append("-");
				mds.append(String.join("", Collections.nCopies(_metaData.getString(cn, "name").length(), "-")));
			}
			logger.debug(String.format("%s,%s",prefix,mds.toString()));
			for (int rn=rstart;rn<rend;rn++)
			{
				// A second range check on each row before it is printed; a last before first runs
				// to the end, as above.
				if (((first>=0)&&(rn>=first)&&((rn<=last)||(last<first)))||((first<0)&&(rn>=(rmax+first))))
				{
					StringBuilder dl=new StringBuilder();
					for (int cn=0;cn<_metaData.getSize();cn++)
					{
						if (cn>0) dl.append(" | "); else dl.append(" ");
						cellvalue = _rows.getString(rn, cn);
						if (cellvalue==null) cellvalue=new String("");
						dl.append(cellvalue);
						for (int di=cellvalue.length();di<sizes[cn];di++)
						{ dl.append(" "); }
					}
					// The row number is printed zero-padded to five digits, for example 00007.
					logger.debug(String.format("%s.%05d.%s",prefix,rn,dl.toString()));
				}
			}
		} else if (_resulttype=="error")
		{
			logger.debug(String.format("%s.CCDB Result, type = %s: Exception:%n",prefix,_resulttype),_error);
		} else
		{
			logger.debug(String.format("%s.Result type %s cannot be dumped.",prefix,_resulttype));
		}
	}

	///-----------------------------------------------------------------------
	public void addColumn(String name)
	{
		CCItem itm;
		Integer cn = _colindex.get(name);
			if (cn==null) {
			itm=new CCItem();
			itm.set("name", name);
			_metaData.addElement(itm);
			// The new column's index is the column count after the add, minus one.
			_colindex.put(name,new Integer(getColumnCount()-1));
		}
	}
	
	///
	///
	///***********************************************************************
	/// Funktionen, um CSV-Dateien in ein Result-Objekt einzuladen sowie
	/// umgekehrt Result-Objekte als CSV zu exportieren.
	///***********************************************************************
	///
	///
	/**
	 * Liefert ein standardisiertes CSVFormat-Objekt zurück.
	 * <p>
	 * Dieses Format wird von den Funktionen zum Speichern eines Result-Objekts
	 * nach csv-Datei und umgekehrt genutzt, sofern keine anderen CSVFormat-
	 * Objekte angegeben werden.
	 * <p>
	 * Die Standardeinstellung setzt eine CSV-Datei voraus, bei der die
	 * erste Zeile die Bezeichnung der Spalten enthält und verwendet das
	 * Komma <code>&#39;,&#39;</code> als Trennzeichen und <code>&#39;&quot;&#39;</code>
	 * als Schutzzeichen.
	 * @return CSVFormat-Objekt
	 */
	public static CSVFormat defaultCSVFormat() {
		// This is RFC 4180 with a header line, '#' comment lines, a backslash escape, empty lines
		// skipped, and values trimmed.
		CSVFormat format = CSVFormat.RFC4180.withCommentMarker('#')
		.withFirstRecordAsHeader().withEscape('\\')
		.withIgnoreEmptyLines(true).withIgnoreSurroundingSpaces(true)
		.withQuote('"').withTrim(true);
		return format;
	}

	///-----------------------------------------------------------------------
	/**
	 * Liefert ein CSVFormat-Objekt zurück, das für KFO-Import-Daten standardisiert ist.
	 * <p>
	 * Die Standardeinstellung setzt eine Datei voraus, bei der die
	 * erste Zeile die Bezeichnung der Spalten enthält und verwendet das
	 * Semikolon <code>&#39;;&#39;</code> als Trennzeichen und <code>&#39;&quot;&#39;</code>
	 * als Schutzzeichen.
	 * @return CSVFormat-Objekt
	 */
	public static CSVFormat KFOimportCSVFormat() {
		// The settings match defaultCSVFormat except that the delimiter is a semicolon.
		CSVFormat format = CSVFormat.RFC4180
				.withDelimiter(';')
				.withCommentMarker('#')
				.withFirstRecordAsHeader().withEscape('\\')
				.withIgnoreEmptyLines(true).withIgnoreSurroundingSpaces(true)
				.withQuote('"').withTrim(true);
		return format;
	}

	///-----------------------------------------------------------------------
	/**
	 * Liest eine Datei im csv-Format ein und erzeugt daraus ein Result-Objekt.
	 * <p>
	 * Dabei wird ein Default-CSVFormat (siehe {@link Result#defaultCSVFormat()}) 
	 * angenommen, das die erste Zeile in der csv-Datei als
	 * Spaltenbezeichnung annimmt.
	 * @param csvfilename Dateiname der csv-Datei
	 * @return Erzeugtes Result-Objekt
	 * @throws FileNotFoundException Wirft eine Exception, falls die angegebene
	 * csv-Datei nicht gefunden wird oder nicht gelesen werden kann.
	 * @throws IOException Wirft eine Exception, falls ein Lesefehler auftritt.
	 */
	public static Result resultFromCSV(String csvfilename)
			throws FileNotFoundException, IOException {

		CSVRecord record;
		
		Reader reader;
		// The file is always decoded as UTF-8, whatever the platform encoding.
		reader = new InputStreamReader(new FileInputStream(csvfilename),"UTF-8");

		Result res = new Result("dbresult");
		CSVFormat format=Result.defaultCSVFormat();
		// Reader and parser are closed also when reading fails.
		try (reader; CSVParser parser=new CSVParser(reader,format)) {

			Map<String, Integer> hmap;
			// The header map goes from column name to column position.
			hmap=parser.getHeaderMap();
		
			int numberOfColumns = hmap.size();
		
			String[] headers=new String[numberOfColumns];
		
			// The header map is inverted into an array, so the columns are added in file order.
			for(String name : hmap.keySet()) {
				headers[hmap.get(name)]=name;		
			}

			for(int i=0; i < numberOfColumns; i++) {
				res.addColumn(headers[i]);
			}		

			int cn;
			int rn=0;
			Iterator<CSVRecord> iterator = parser.iterator();
			while (iterator.hasNext()) {
				record=iterator.next();
				for(cn=0;cn<numberOfColumns;cn++) {
					// Records shorter than the header are padded with empty strings. Fields beyond the
					// header width are dropped.
					if (cn<record.size()) res.setValue(rn, cn,record.get(cn));
					else res.setValue(rn, cn, new String(""));
				}
				rn++;
			}
		}
		return res;
	}
	
	///-----------------------------------------------------------------------
	/**
	 * Schreibt den Inhalt des Result-Objekts in eine csv-Datei.
	 * @param filename Dateiname mit Pfadangabe der Datei, in die geschrieben
	 * werden soll.
	 * @param colmap HashMap mit Zuordnung der Spaltennamen zum gewünschten 
	 * Spaltennamen in der Datei. Spalten ohne oder mit leerer Zuordnung
	 * werden nicht ausgegeben.<br>
	 * Ist der Inhalt <code>null</code> so werden alle Spalten mit ihren
	 * ursprünglichen Namen ausgegeben.
	 * @param formatname Name des CSV-Formats ("default" oder "KFOimport");
	 * bei unbekanntem Namen wird das Default-Format verwendet.
	 */
	public void toCSVfile(String filename, HashMap<String,String> colmap, String formatname)
			throws IOException
	{
		
		// The formats are built once per class. An unknown or null format name falls back to the
		// default format.
		if (_formats==null) initializeFormats();
		CSVFormat csvformat=_formats.get(formatname);
		if (csvformat==null) csvformat=defaultCSVFormat();

		try (FileWriter filewriter=new FileWriter(filename))
		{
			CSVPrinter printer;
			String cval;
			String cnam;
			String dnam;
			printer=new CSVPrinter(filewriter,csvformat);
			for (int ci=0;ci<this.getColumnCount();ci++) {
				// The header is taken from each column's "name" attribute.
				cnam = this.getString(-1,	ci,"name"); 
				if (colmap==null) printer.print(cnam==null?"":cnam);
				else {
					dnam=colmap.get(this.getColumnName(ci));
					// A column with no mapping or an empty mapping is skipped here. The same rule
					// in the row loop keeps the header and the values aligned.
					if ((dnam!=null)&&(!dnam.equals("")))
						printer.print(dnam);
				}
			}
			printer.println();
			for (int ri=0;ri<this.getRowCount();ri++) {
				for (int ci=0;ci<this.getColumnCount();ci++) {
					cval=this.getString(ri,ci);
					if (colmap==null) printer.print(cval==null?"":cval);
					else {
						dnam=colmap.get(this.getColumnName(ci));
						if ((dnam!=null)&&(!dnam.equals("")))
							printer.print(cval==null?"":cval);
					}
				}
				printer.println();
			}
			// The printer is closed with a flush, which also closes the FileWriter; on an error
			// the FileWriter is closed on leaving the try.
			printer.close(true);
		} 
		catch (Exception e)
		{
			logger.error(String.format("Error writing result to CSV-File \"%s\"",filename),e);
			throw e;
		}
	}
	///-----------------------------------------------------------------------
	public void toCSVfile(String filename) throws IOException
	{
		try (FileWriter filewriter=new FileWriter(filename))
		{
			CSVPrinter printer;
			String cval;
			printer=new CSVPrinter(filewriter,defaultCSVFormat());
			// The header is written in the default format with every column under its stored name.
			for (int ci=0;ci<this.getColumnCount();ci++) {
				cval = this.getString(-1,	ci,"name"); 
				printer.print(cval==null?"":cval);
			}
			printer.println();
			for (int ri=0;ri<this.getRowCount();ri++) {
				for (int ci=0;ci<this.getColumnCount();ci++) {
					cval=this.getString(ri,ci);
					printer.print(cval==null?"":cval);
				}
				printer.println();
			}
			printer.close(true);
		} 
		catch (Exception e)
		{
			logger.error(String.format("Error writing result to CSV-File \"%s\"",filename),e);
			throw e;
		}
	}
		
	///
	///***********************************************************************
	/// Funktionen zum Suchen und Extrahieren von Teildaten
	///***********************************************************************
	///
	
	public int findNext(int startrow, String attnam, String srchattval)
	{
		
		int rownum;
		
		rownum=startrow;

		while (rownum<this.getRowCount())
		{
			// A null value is logged and the scan moves to the next row.
			String sval = this.getString(rownum, attnam);
			if (sval!=null) { if (sval.equals(srchattval)) return rownum; }
			else logger.debug(String.format("Result.findNext.rownum=%d.attnam=%s.srchattval=%s.valISnull",rownum,attnam,srchattval));
			rownum++;
		}
		return -1;
	}
	
	///-----------------------------------------------------------------------

	public int findNext(int startrow, String attnam1, String srchat1val,
			String attnam2, String srchat2val) {
		int rownum;

		rownum = startrow;
		while (rownum < this.getRowCount()) {
			// Both columns must match. The first row at or after startrow that matches is
			// returned.
			if (((this.getString(rownum, attnam1)).equals(srchat1val))
					&& ((this.getString(rownum, attnam2)).equals(srchat2val)))
				return rownum;
			rownum++;
		}
		return -1;
	}

	///-----------------------------------------------------------------------

	public int findNext(int startrow, String attnam1, String srchat1val,
			String attnam2, String srchat2val, String attnam3, String srchat3val) {
		int rownum;
		String av1,av2,av3;
		
		rownum = startrow;
		while (rownum < this.getRowCount()) {
			av1=this.getString(rownum, attnam1);
			av2=this.getString(rownum, attnam2);
			av3=null;
			av3=this.getString(rownum, attnam3);
			// All three columns must hold non-null values equal to the search values.
			if (((av1!=null)&&(av1).equals(srchat1val))&&
				((av2!=null)&&(av2).equals(srchat2val))&&
				((av3!=null)&&(av3).equals(srchat3val)))
				return rownum;
			rownum++;
		}
		return -1;
	}

	///-----------------------------------------------------------------------
	/**
	 * Baut ein neues Result-Objekt aus den Zeilen auf, die den angegebenen
	 * Suchkriterien entsprechen.
	 * <p>
	 * Gesucht wird ab der Zeile 0. Wird keine passende Zeile gefunden,
	 * so wird <code>null</code> zurückgegeben.
	 * @param selectfields Durch ',' getrennte Liste von Spaltennamen, die 
	 * Daten enthalten, die in einem Daten-Objekt zusammengefasst werden
	 * sollen. Sollen alle Spalten selektiert werden,
	 * so ist hier <code>*</code> einzutragen. Alternativ kann auch ein
	 * String <code>""</code> übergeben werden, um dieses Verhalten zu
	 * erreichen.
	 * @param searchfield1 Spaltenname zur ersten Kriteriumsprüfung
	 * @param searchdata1 Inhaltsvergleichswert des ersten Suchkriteriumsspalte
	 * @param searchfield2 Spaltenname zur zweiten Kriteriumsprüfung
	 * @param searchdata2 Inhaltsvergleichswert der zweiten Suchkriteriumsspalte
	 * @param searchfield3 Spaltenname zur dritten Kriteriumsprüfung
	 * @param searchdata3 Inhaltsvergleichswert der dritten Suchkriteriumsspalte
	 * @return Neues Resultobjekt, das nur die selektierten Datenfelder enthält
	 */
	public Result select(String selectfields,
			String searchfield1,String searchdata1, 
			String searchfield2,String searchdata2,
			String searchfield3,String searchdata3	)
	{
		int rownum = -1;
		Result newres = null;
		String[] selfields=null;

		// A null, "*" or empty list leaves selfields null, which selects all columns.
		if (selectfields!=null)
			if((selectfields.equals("*"))||(selectfields.equals("")))
				selfields=null;
			else
				selfields=selectfields.trim().split("\\s*,\\s*");

		while (true)
		{
			// The number of criteria is chosen by the first non-null search field, checked from
			// the third down to the first. With no search field at all, every row is taken in
			// turn, and -1 ends the loop after the last row.
			if (searchfield3!=null)
				rownum=this.findNext(rownum+1,searchfield1,searchdata1, searchfield2,searchdata2, searchfield3,searchdata3);
			else 
				if (searchfield2!=null)
	 			rownum=this.findNext(rownum+1,searchfield1,searchdata1, searchfield2,searchdata2);
			else
				if(searchfield1!=null)
	 			rownum=this.findNext(rownum+1,searchfield1,searchdata1);
			else
				if (rownum<(this.getRowCount()-1)) rownum++; 
				else rownum=-1;
			if (rownum>=0) {
				/// Es kommt bereits eine Zeile für die Selektion in Betracht
				if (newres==null) { //Kopfzeile erzeugen, passend zu Selektionsliste
					newres = new Result("dbresult");
					if (selfields==null) {
						for (int cn=0;cn<_metaData.getSize();cn++) {
							newres.addColumn(_metaData.getString(cn, "name")); 
						}
					} else {
						// Selected names are added as given, without the spaces around the commas.
						for (int cn=0;cn<selfields.length;cn++) newres.addColumn(selfields[cn]);
					}
				} 
				if (selfields==null) {
					// With all columns selected, the whole row is copied through the
					// DynamicItemArray copy constructor.
					DynamicItemArray row = new DynamicItemArray(_rows.getRow(rownum));
					newres._rows.addElement(row);
				} else {
					DynamicItemArray nrow = new DynamicItemArray();
					for (int sfn=0;sfn<selfields.length;sfn++) { 
						// With a column list, each cell is fetched by name and copied into a new
						// CCItem, in the order of the list.
						nrow.addElement(new CCItem(getItem(rownum, selfields[sfn])));
					}
					newres._rows.addElement(nrow);
				}
			} else break;
		}
		return newres;
	}
}
