package app.ui;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * 
 * TableModel für Tabellenzeilen aus String-Arrays; passt zudem die Spaltenbreiten
 * einer JTable an ihren Inhalt an.
 * 
 *
 */

public final class ResultTableModel extends AbstractTableModel {

	private final String[] columnNames;
	/**
	 * Each element must be a String[] with at least as many entries as there are header columns.
	 */
	private final ArrayList rows;
	private final int columnCount;
	private final int rowCount;

	public ResultTableModel(final ArrayList rows, final String[] headerColumn) {
		this.rows = rows;
		this.columnNames = headerColumn;
		columnCount = headerColumn.length;
		// The count is fixed at construction, so later changes to the list are not reported.
		rowCount = rows.size();
	}

	@Override
	public final int getColumnCount() {
		return columnCount;
	}

	@Override
	public final int getRowCount() {
		return rowCount;
	}

	@Override
	public final Object getValueAt(final int rowIndex, final int columnIndex) {
		// An empty list yields null instead of an index error.
		if(rows.size() > 0)
			return ((String[]) rows.get(rowIndex))[columnIndex];
		else
			return null;
	}

	@Override
	public final String getColumnName(final int column) {
		return columnNames[column];
	}

	protected final JTable configureTable(final JTable table) {

		// Auto-resize is off so the preferred widths set below are kept. Otherwise columns are
		// squeezed to fit the viewport.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setModel(this);

		// Adjust column widths
		for (int columnIndex = 0; columnIndex < table.getColumnCount(); columnIndex++) {

			// Get TableColumn for columnIndex
			final TableColumn tableColumn = table.getColumnModel().getColumn(columnIndex);

			// Get the column's header renderer      
			TableCellRenderer headerRenderer = tableColumn.getHeaderRenderer();
			if (headerRenderer == null) { 
				headerRenderer = table.getTableHeader().getDefaultRenderer(); 
			}

			// Create the header component and calculate its preferred width
			Component headerComponent = headerRenderer.getTableCellRendererComponent(table,tableColumn.getHeaderValue(), false, false, 0, 0);
			// The header width is the starting minimum, so a column is never narrower than its
			// title.
			int width = headerComponent.getPreferredSize().width;

			// Compute preferred row width
			for (int rowIndex = 0; rowIndex < table.getRowCount(); rowIndex++) {
				final TableCellRenderer renderer = table.getCellRenderer(rowIndex, columnIndex);
				final Component c = renderer.getTableCellRendererComponent(table,table.getValueAt(rowIndex, columnIndex), false, false, rowIndex, columnIndex);

				width = Math.max(width, c.getPreferredSize().width);
			}

			// Add margin
			width += 10; 

			// Change table width
			tableColumn.setPreferredWidth(width); 
		}

		// Set the header for each column 
		((DefaultTableCellRenderer)table.getTableHeader().getDefaultRenderer()).setHorizontalAlignment(SwingConstants.CENTER);

		// Set reorder ability
		table.getTableHeader().setReorderingAllowed(false);
		return table;
	}
}
