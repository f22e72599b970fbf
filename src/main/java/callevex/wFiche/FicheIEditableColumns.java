package callevex.wFiche;

import callevex.wListe.ListeIEditableColumn;

/**
 * Declares how a form switches, removes and links editable list columns, receives their value
 * updates and records through them.
 */
public interface FicheIEditableColumns
{
	public void enableEditableColumn(boolean enable);
	
	public void removeEditableColumn();
	
	public void setEditableColumns(FicheIEditableColumns fiche, ListeIEditableColumn liste);
	
	public void fireEditableColumnUpdate(String columnName, Object value);
	
	public void userRecordByFireEditableColumn();
}
