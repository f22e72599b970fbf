/*
 * Holds one record of a simulated table as six typed lists (strings, integers, doubles, booleans,
 * colors, objects), each sized by the count given at construction and filled with default values.
 * Columns are addressed by position within a list. repl and replAdd pick the list from the value's
 * runtime type, while the readX and replX_ methods address one list directly. After clear, any
 * other call throws NullPointerException because the lists are null.
 */
package persistance.wTmp;

import java.awt.Color;
import java.util.ArrayList;

public class FieldTmp 
{
	/**
	 * Column counts per type; appendBlank adds this many default values to the matching list.
	 */
	int nbs = 0;
	int nbi = 0;
	int nbd = 0;
	int nbb = 0;
	int nbc = 0; 
	int nbo = 0;
	
	ArrayList<String> s_ = null;
	ArrayList<Integer> i_ = null;
	ArrayList<Double> d_ = null;
	ArrayList<Boolean> b_ = null;
	ArrayList<Color> c_ = null;
	ArrayList<Object> o_ = null;
	
	public FieldTmp (int nbs, int nbi, int nbd,int nbb, int nbc, int nbo)
	{
		this.nbs = nbs;
		this.nbi = nbi;
		this.nbd = nbd;
		this.nbb = nbb;
		this.nbc = nbc;
		this.nbo = nbo;
		
		s_ = new ArrayList<String>();
		i_ = new ArrayList<Integer>();
		d_ = new ArrayList<Double>();
		b_ = new ArrayList<Boolean>();
		c_ = new ArrayList<Color>();
		o_ = new ArrayList<Object>();
		
		// The lists start empty, so this call gives every index from 0 to count-1 a value; without
		// it every set or get would throw IndexOutOfBoundsException.
		appendBlank();
	}
	
	/**
	 * Appends one default per column: "" for strings, then 0, 0.0, false, Color.BLACK and null; a
	 * second call on the same record doubles each list's length.
	 */
	public void appendBlank()
	{
		for (int i=0; i<nbs; i++)
		{
			s_.add("");
		}
		for (int i=0; i<nbi; i++)
		{
			i_.add(0);
		}
		for (int i=0; i<nbd; i++)
		{
			d_.add(0.0);
		}
		for (int i=0; i<nbb; i++)
		{
			b_.add(false);
		}
		for (int i=0; i<nbc; i++)
		{
			c_.add(Color.BLACK);
		}
		for (int i=0; i<nbo; i++)
		{
			o_.add(null);
		}
	}
	
	/**
	 * Integer is tested first and Object last, so typed values reach their own list. A null obj
	 * matches no branch and is ignored. An index outside the list throws
	 * IndexOutOfBoundsException.
	 */
	public void repl(int index, Object obj)
	{
		if (obj instanceof Integer)
		{
			replI_(index, (Integer)obj);
		}
		else if (obj instanceof String)
		{
			replS_(index, (String)obj);
		}
		else if (obj instanceof Double)
		{
			replD_(index, (Double)obj);
		}
		else if (obj instanceof Boolean)
		{
			replB_(index, (Boolean)obj);
		}
		else if (obj instanceof Color)
		{
			replC_(index, (Color)obj);
		}
		else if (obj instanceof Object)
		{
			replO_(index, obj);
		}
	} 
	
	/**
	 * Combines the value with the stored one: integers and doubles add, strings concatenate,
	 * booleans use AND, and colors and objects are replaced. For example, stored 3 with 4 gives 7,
	 * stored "ab" with "c" gives "abc", and stored true with false gives false.
	 */
	public void replAdd(int index, Object obj)
	{
		if (obj instanceof Integer)
		{
			replI_(index, readI(index)+(Integer)obj);
		}
		else if (obj instanceof String)
		{
			replS_(index, readS(index)+(String)obj);
		}
		else if (obj instanceof Double)
		{
			replD_(index, readD(index)+(Double)obj);
		}
		else if (obj instanceof Boolean)
		{
			replB_(index, readB(index) & (Boolean)obj);
		}
		else if (obj instanceof Color)
		{
			replC_(index, (Color)obj);
		}
		else if (obj instanceof Object)
		{
			replO_(index, obj);
		}
	}
	
	public void replS_(int index, String str)
	{
		s_.set(index, str);
	}
	public void replI_(int index, Integer value)
	{
		i_.set(index, value);
	}
	public void replD_(int index, Double value)
	{
		d_.set(index, value);
	}
	public void replB_(int index, boolean value)
	{
		b_.set(index, value);
	}
	public void replC_(int index, Color value)
	{
		c_.set(index, value);
	}
	public void replO_(int index, Object value)
	{
		o_.set(index, value);
	}
	
	public String readS(int index)
	{
		return s_.get(index);
	}
	public int readI(int index)
	{
		return i_.get(index);
	}
	public double readD(int index)
	{
		return d_.get(index);
	}
	public boolean readB(int index)
	{
		return b_.get(index);
	}
	public Color readC(int index)
	{
		return c_.get(index);
	}
	public Object readO(int index)
	{
		return o_.get(index);
	}
	
	/**
	 * Prints the record on one line: each value is followed by a comma, and each type's segment
	 * ends with "!". For example, one string "x" and one int 2 give "S : x,!I : 2,!D : !...".
	 */
	public void afField()
	{
		String tmps = ""; 
		String tmpi = ""; 
		String tmpd = ""; 
		String tmpb = ""; 
		String tmpc = ""; 
		String tmpo = "";

		for (int i=0; i<s_.size(); i++)
		{
			tmps += s_.get(i)+",";
		}
		for (int i=0; i<i_.size(); i++)
		{
			tmpi += i_.get(i)+",";
		}
		for (int i=0; i<d_.size(); i++)
		{
			tmpd += d_.get(i)+",";
		}
		for (int i=0; i<b_.size(); i++)
		{
			tmpb += b_.get(i)+",";
		}
		for (int i=0; i<c_.size(); i++)
		{
			tmpc += c_.get(i)+",";
		}
		for (int i=0; i<o_.size(); i++)
		{
			tmpo += o_.get(i)+",";
		}

		System.out.println("S : "+tmps+"!"+"I : "+tmpi+"!"+"D : "+tmpd+"!"+"B : "+tmpb+"!"+"C : "+tmpc+"!"+"O : "+tmpo+"!");
	} 
	
	public void clear()
	{
		s_.clear();
		s_ = null;
		i_.clear();
		i_ = null;
		d_.clear();
		d_ = null;
		b_.clear();
		b_ = null;
		c_.clear();
		c_ = null;
		o_.clear();
		o_ = null;
	}
}
