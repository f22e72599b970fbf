/*
 * Lists the input and print format kinds, each carrying a fixed int code that value() returns;
 * Fmt.fma maps masks onto these kinds. The codes skip 1 and jump to 50 for the print kinds.
 */
package sytaza.wSaisieFormat;

public enum Fma  { 
		
		FIELD 				(0),
		CHECK 				(2),	
		F2	  				(3),
		NUM   				(4),
		INTERO   			(5),
		GRAS  				(6),
		NORMAL   			(7),	
		NUMGRAS  			(8),
		LIBEMAX   			(9),
		INVISIBLE   		(10),
		NUMSPACE			(11),
		NUMGRASSPACE		(12),
		RADIO  		  		(13),
		DATE  		  		(14),
		MONTH 	  			(15),
		YEAR 	  			(16),
		TIME 		  		(17),
		PHONE 		  		(18),
		SECU   		 	 	(19),
		URSS   		 		(20),
		POSTAL 		  		(21),
		TIMEDELAY 	  		(22),	
	    PLAGETIMES  		(23),
		CACHE    		    (24),	
		PRINTSPACE   		(50),
		PRINTLIBE   		(51),
		PRINTCHAMP   		(52),
		PRINTRUPTURE   		(53),
		PRINTSOMME   		(54),
		PRINTCOUNT  		(55),
		PRINTRUPTUREINVISIBLE(56)
		
		;
		
	
	int fma;		
	Fma(int fma){this.fma=fma;}

	public int value(){return fma;}
	}
