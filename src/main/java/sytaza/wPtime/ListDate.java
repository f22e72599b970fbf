/*
 * Keeps a set of dates in ascending order with no duplicates. Callers add, remove, test and read
 * the dates, and getSelectedDates hands out the live set itself, so changes made through it show
 * here.
 */
package sytaza.wPtime;

import java.util.Date;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/***************************************************************
 * cette classe  permet  de gerer les  listes de date
 * <br>----------------------------------------------------------
 */
public class ListDate {  
  /**
   * The set is ordered by Date.compareTo, so two dates with the same millisecond value count as
   * one entry.
   */
  SortedSet<Date>  listDate	= new TreeSet<Date>();

  public void add(Date dateOnly) {listDate.add(dateOnly);}
  public void remove(Date dateOnly) {listDate.remove(dateOnly);}
  public void clear() {listDate.clear();}

  public Set<Date> getSelectedDates() {	return listDate; }
  public Date get(int index) 	{	return listDate.first();  		}
  public boolean contains(Date dateOnly) { return listDate.contains(dateOnly); 	}
  
  public void dispose()  {
	 	if (listDate!=null) {
	 		listDate.clear();
	 		listDate=null;
	 	}

	}
  @Override
  protected void finalize()  {
		try    {super.finalize();    }
	    catch (Throwable e)  {     e.printStackTrace();  }
	}
  

}
