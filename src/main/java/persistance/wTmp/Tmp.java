/*
 * Simulates a database table in memory. Column names per type come from the constructor or the
 * setters, and appendBlank adds a FieldTmp record sized from the current counts. tmpfield is a
 * cursor: appendBlank, go, goTop, goBottom, skip and seek move it, and the read and repl methods
 * act on its record, returning null or doing nothing when it is null. Names become positions by
 * searching the name array for the value's type. Columns should be declared before adding rows,
 * since existing records keep the sizes they were built with.
 */
package persistance.wTmp;

import java.awt.Color;
import java.util.ArrayList;

/**
Object : Permet de simuler un Base de Donnée.<br>
*/
	
public class Tmp 
{
	public static final int STRING = 0;
	public static final int INTEGER = 1;
	public static final int DOUBLE = 2;
	public static final int BOOLEAN = 3;
	public static final int COLOR = 4;
	public static final int OBJECT = 9;
	
	/**
	 * Records in insertion order; set to null by close.
	 */
	ArrayList<FieldTmp> r_ = null;
	
	String[] fields = null;
	String[] fieldi = null;
	String[] fieldd = null;
	String[] fieldb = null;
	String[] fieldc = null;
	String[] fieldo = null;
	
	int nbs = 0;
	int nbi = 0;
	int nbd = 0;
	int nbb = 0;
	int nbc = 0; 
	int nbo = 0;
	
	/**
	 * Cursor to the current record; skip finds it by identity.
	 */
	FieldTmp tmpfield = null;

	
	/**
	 * A null array leaves the table with no string columns.
	 */
	public Tmp(String[] fields) {
		if (fields != null)
		{
			nbs = fields.length;
			this.fields = fields;
		}
		r_ = new ArrayList<FieldTmp>();
	}
	
	public Tmp() {
		r_ = new ArrayList<FieldTmp>();
	}
	
	public void setString(String[] fields)
	{
		nbs = fields.length;
		this.fields = fields;
	}
	
	public void setDouble(String[] fields)
	{
		nbd = fields.length;
		fieldd = fields;
	}
	
	public void setInteger(String[] fields)
	{
		nbi = fields.length;
		fieldi = fields;
	}
	
	public void setBoolean(String[] fields)
	{
		nbb = fields.length;
		fieldb = fields;
	}
	
	public void setColor(String[] fields)
	{
		nbc = fields.length;
		fieldc = fields;
	}
	
	public void setObject(String[] fields)
	{
		nbo = fields.length;
		fieldo = fields;
	}
	
	public void appendBlank()
	{
		tmpfield = new FieldTmp(nbs, nbi, nbd, nbb, nbc, nbo); 
		r_.add(tmpfield);
	}
	
	/**
	 * The record is cleared before removal, and the cursor is left on it, so reads through the
	 * cursor throw NullPointerException until it is moved.
	 */
	public void remove(int index)
	{
		tmpfield = r_.get(index);
		tmpfield.clear();
		r_.remove(index);
	} 
	
	public int size()
	{
		return r_.size();
	}
	
	public void go(int index)
	{
		tmpfield = r_.get(index);
	}
	
	public void goTop()
	{
		if (r_.isEmpty())
		{
			tmpfield = null;
		}
		else
		{
			tmpfield = r_.get(0);
		}
	}
	
	public void goBottom()
	{
		if (r_.isEmpty())
		{
			tmpfield = null;
		}
		else
		{
			tmpfield = r_.get(r_.size()-1);
		}
	}
	
	/**
	 * Finds the cursor by identity and moves it sens positions. Landing outside the list sets it
	 * to null: with 3 records and the cursor at index 2, skip(1) gives 3, which is not below 3, so
	 * the cursor becomes null. A null or removed cursor matches nothing and is left unchanged.
	 */
	public void skip(int sens)
	{
		for (int i=0; i<r_.size(); i++)
		{
			if (tmpfield == r_.get(i))
			{
				if (!(0 <= i+sens && i+sens < r_.size()))
				{
					tmpfield = null;
				}
				else
				{
					tmpfield = r_.get(i+sens);
				}
				break;
			}
		}
	}
	
	/**
	 * Leaves the cursor on the first record whose named string column equals seek. With no match
	 * the cursor stays on the last record and false is returned. An unknown name gives index -1,
	 * and readS then throws IndexOutOfBoundsException.
	 */
	public boolean seek(String name, String seek)
	{
		boolean ret = false;

		if (r_ != null) 
		{
			for (int i=0; i<r_.size(); i++) 
			{
				tmpfield = r_.get(i);
				if (tmpfield.readS(getIndexS(name)).equals(seek)) 
				{
					ret = true;
					break;
				}
			}
		}
		return ret;
	}
	
	/**
	 * Removes from the front until empty, clearing each record. Afterwards r_ is null, so size,
	 * appendBlank and navigation throw NullPointerException.
	 */
	public void close() 
	{
		while (r_.size() != 0) 
		{
			remove(0);
		}
		r_ = null;
	}
	
	public void afList()
	{
		for (int i=0; i<r_.size(); i++)
		{
			tmpfield = r_.get(i);
			tmpfield.afField();
		}
	}
	
	/**
	 * The value's type picks which name array is searched, so the name must belong to a column of
	 * that type.
	 */
	public void repl(String name, Object obj)
	{
		repl(getIndex(name, obj), obj);
	}
	
	public void repl(int index, Object obj)
	{
		if (tmpfield != null)
		{
			tmpfield.repl(index, obj);
		}
	} 
	
	public void replAdd(String name, Object obj)
	{
		replAdd(getIndex(name, obj), obj);
	}
	
	public void replAdd(int index, Object obj)
	{
		if (tmpfield != null)
		{
			tmpfield.replAdd(index, obj);
		}
	}
	
	public Integer readI(String name)
	{
		return readI(getIndexI(name));
	}
	
	public Integer readI(int index)
	{
		Integer ret = null;
		if (tmpfield != null)
		{
			ret = tmpfield.readI(index);
		}
		return ret;
	}
	
	public String readS(String name)
	{
		return readS(getIndexS(name));
	}
	
	public String readS(int index)
	{
		String ret = null;
		if (tmpfield != null)
		{
			ret = tmpfield.readS(index);
		}
		return ret;
	}
	
	public Double readD(String name)
	{
		return readD(getIndexD(name));
	}
	
	public Double readD(int index)
	{
		Double ret = null;
		if (tmpfield != null)
		{
			ret = tmpfield.readD(index);
		}
		return ret;
	}
	
	public Boolean readB(String name)
	{
		return readB(getIndexB(name));
	}
	
	public Boolean readB(int index)
	{
		Boolean ret = null;
		if (tmpfield != null)
		{
			ret = tmpfield.readB(index);
		}
		return ret;
	}
	
	public Color readC(String name)
	{
		return readC(getIndexC(name));
	}
	
	public Color readC(int index)
	{
		Color ret = null;
		if (tmpfield != null)
		{
			ret = tmpfield.readC(index);
		}
		return ret;
	}
	
	public Object readO(String name)
	{
		return readO(getIndexO(name));
	}
	
	public Object readO(int index)
	{
		Object ret = null;
		if (tmpfield != null)
		{
			ret = tmpfield.readO(index);
		}
		return ret;
	}
	
	/**
	 * Deletes only the first record whose column equals obj, compared with obj.equals. The cursor
	 * moves over the scanned records and stays on the removed one after a match. A null obj gives
	 * index -1, so nothing is removed.
	 */
	public void remove(String name, Object obj) 
	{  
		int index = getIndex(name, obj);
	         
		if (index != -1)
		{
			for (int i=0; i<r_.size(); i++)
			{
				tmpfield = r_.get(i);
				if (obj.equals(readField(index, obj)))
				{
					tmpfield.clear();
					r_.remove(i);
					break;
				}
			}
		}
	}
	
	/**
	 * Follows the same type order as getIndex, so the value is read from the list the index was
	 * found in.
	 */
	private Object readField(int index, Object obj)
	{
		if (obj instanceof Integer)
		{
			return readI(index);
		}
		else if (obj instanceof String)
		{
			return readS(index);
		}
		else if (obj instanceof Double)
		{
			return readD(index);
		}
		else if (obj instanceof Boolean)
		{
			return readB(index);
		}
		else if (obj instanceof Color)
		{
			return readC(index);
		}
		return readO(index);
	}
	
	/**
	 * Sends any non-null type other than the five listed to the object columns; for example, a
	 * Long is looked up in fieldo. A null obj gives -1.
	 */
	public int getIndex(String name, Object obj)
	{
        int ret = -1;
        
        if (obj instanceof Integer)
        {
        	ret = getIndexI(name);
        }
        else if (obj instanceof String)
        {
        	ret = getIndexS(name);
        }
        else if (obj instanceof Double)
        {
        	ret = getIndexD(name);
        }
        else if (obj instanceof Boolean)
        {
        	ret = getIndexB(name);
        }
        else if (obj instanceof Color)
        {
        	ret = getIndexC(name);
        }
        else if (obj instanceof Object)
        {
        	ret = getIndexO(name);
        }
        
        return ret;
	}
	
	/**
	 * Linear search returning the first matching position or -1. If no names were set for the
	 * type, the array is null and this throws NullPointerException; the other getIndex methods
	 * follow the same rule.
	 */
	public int getIndexS(String name)
	{
		int ret = -1;
		
		for (int i=0; i<fields.length; i++) 
        {
            if (fields[i].equals(name)) 
            {
                ret = i;
                break;
            }
        }
		return ret;
	}
	
	public int getIndexI(String name)
	{
		int ret = -1;
		
		for (int i=0; i<fieldi.length; i++) 
        {
            if (fieldi[i].equals(name)) 
            {
                ret = i;
                break;
            }
        }
		return ret;
	}
	
	public int getIndexD(String name)
	{
		int ret = -1;
		
		for (int i=0; i<fieldd.length; i++) 
        {
            if (fieldd[i].equals(name)) 
            {
                ret = i;
                break;
            }
        }
		return ret;
	}
	
	public int getIndexB(String name)
	{
		int ret = -1;
		
		for (int i=0; i<fieldb.length; i++) 
        {
            if (fieldb[i].equals(name)) 
            {
                ret = i;
                break;
            }
        }
		return ret;
	}
	
	public int getIndexC(String name)
	{
		int ret = -1;
		
		for (int i=0; i<fieldc.length; i++) 
        {
            if (fieldc[i].equals(name)) 
            {
                ret = i;
                break;
            }
        }
		return ret;
	}
	
	public int getIndexO(String name)
	{
		int ret = -1;
		
		for (int i=0; i<fieldo.length; i++) 
        {
            if (fieldo[i].equals(name)) 
            {
                ret = i;
                break;
            }
        }
		return ret;
	}
}
