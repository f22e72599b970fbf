/*
 * Totals strip: each addLabel call places a caption with its value on the row below, in a new
 * column pair followed by a full-height vertical separator. Layout goes through the shared Gp.gbc,
 * so its current row, fill and height decide where the pieces land. setValue then rewrites one
 * value by position, or all of them.
 */
package callevex.wFiltre;

import java.awt.GridBagConstraints;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import persistance.wGlobalParam.Gp;

public class FiltreTotaux extends JPanel{

	private static final long serialVersionUID = 1L;
	
	public ArrayList<JLabel> label;
	public ArrayList<JLabel> value;
	/**
	 * Number of pairs added; pair n uses column 2n, so the third pair is at column 6.
	 */
	int nbLabel = 0;
	
	/**
	 * Leaves both lists null, so addLabel and setValue must not be called afterwards.
	 */
	public void dispose(){
		label.clear();label = null;
		value.clear();value = null;
	}

	public FiltreTotaux() {
		adapte();
	}
	
	private void adapte(){
		label = new ArrayList<JLabel>();
		value = new ArrayList<JLabel>();
		init();
		finInit();
	}
	
	private void init(){
		setLayout(Gp.adaptePanelC());
		Gp.setFill(GridBagConstraints.VERTICAL);
		// A height of 99 lets the separator span every row; it is reset to 1 so that later cells
		// take a single row.
		Gp.setHeight(99);
		add(new JSeparator(SwingConstants.VERTICAL),Gp.gety());
		Gp.setHeight(1);
		Gp.setFill(GridBagConstraints.NONE);
		}
	
	private void finInit(){
		setBorder(BorderFactory.createEtchedBorder());
	}
	
	private void adapteLabelText(JLabel jl){
		jl.setFont(Gp.FONTTEXT12);
	}
	
	private void adapteLabelValue(JLabel jl){
		jl.setFont(Gp.FONTTEXT.deriveFont(Gp.FONTTEXTTYPE,Gp.TOTAUXSIZE));
		jl.setForeground(Gp.VERTFONCE_FG);
		jl.setBackground(Gp.MOVE_BG_LVERT);
	}
	
	public void addLabel(String txt,String val){
		nbLabel++;
		JLabel tmpLabel = new JLabel(txt);
		label.add(tmpLabel);
		JLabel tmpValue = new JLabel(val);
		value.add(tmpValue);
		adapteLabelText(tmpLabel);
		adapteLabelValue(tmpValue);
		Gp.setx(nbLabel*2);
		add(tmpLabel,Gp.getx());
		Gp.setFill(GridBagConstraints.VERTICAL);
		Gp.setHeight(99);
		add(new JSeparator(SwingConstants.VERTICAL),Gp.getx());
		Gp.setHeight(1);
		Gp.setFill(GridBagConstraints.NONE);
		// value goes on the row below its label
		Gp.setx(nbLabel*2);
		// Saves the current row and restores it afterwards, so the next caption goes back on the
		// caption row.
		int y = Gp.gbc.gridy;
		Gp.sety(y+1);
		add(tmpValue,Gp.getx());
		Gp.sety(y);
	}
	
	/**
	 * index counts addLabel calls from zero.
	 */
	public void setValue(int index,String val){
		value.get(index).setText(val);
	}
	/**
	 * Writes the same text into every value label, for example a blank or placeholder total.
	 */
	public void setValue(String val){
		for(int i=0;i<value.size();i++){
			value.get(i).setText(val);
		}
	}
	
}
