/*
 * Builds the free-query screen under a null layout: a wrapping list of database tables, a result
 * grid, an SQL editor with a run button, and a read-only log pane. Selecting a table fills the
 * grid through TableSelectionListener. Pressing Enter in the editor or clicking the run button
 * executes the editor text and updates the grid or the table list. The editor and output panes are
 * static and reached through the class; tableList, resultTable, tableModel and placeholderActive
 * are package-visible for the listeners that receive this panel.
 */
package app.ui;

import com.as.syntax.HDocument;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.border.TitledBorder;

import logic.Settings;
import logic.database.DatabaseManager;

public final class QueryPanel extends JPanel {

	/**
	 * The editor pane is created on this document, so the editor's text is held in an HDocument.
	 */
	private HDocument  document      = new HDocument();

	private JScrollPane outputScrollPane = null;
	/**
	 * Static and protected, so it is shared by all QueryPanel instances and reachable from the
	 * package. It is created only while null, so later panels reuse the first pane.
	 */
	protected static JTextPane    outputPane = null;

	private JScrollPane editorScrollPane = null;
	private JButton       runButton      = null;
	private JScrollPane   tableScrollPane = null;
	/**
	 * Shared like outputPane. Its key and mouse listeners are attached only when it is first
	 * created, so they stay bound to the panel that created it.
	 */
	protected static JTextPane      editorPane           = null;
	private JScrollPane   tableListScrollPane   = null;
	JList tableList = null;
	JTable resultTable = null;

	/**
	 * Replaced by a new ResultTableModel on every query or table selection rather than updated in
	 * place.
	 */
	ResultTableModel tableModel = null;

	private String        placeholder = "<Bitte geben Sie hier Ihre Statements ein und erproben Sie das Datenmodell.>";
	/**
	 * Stays true until the first mouse click in the editor, when EditorMouseListener clears the
	 * placeholder and sets it false.
	 */
	boolean placeholderActive = true;

	public QueryPanel() {

		this.setSize(Settings.windowSize);
		this.setLayout(null);

		if (outputScrollPane == null) {

			outputScrollPane = new JScrollPane();
			outputScrollPane.setSize(new Dimension(901, 103));
			outputScrollPane.setPreferredSize(new Dimension(9, 25));
			if (outputPane == null) {
				outputPane = new JTextPane();
				outputPane.setEditable(false);
			}
			outputScrollPane.setViewportView(outputPane);
			outputScrollPane.setLocation(new Point(19, 490));
		}
		this.add(outputScrollPane, null);

		if (editorScrollPane == null) {

			editorScrollPane = new JScrollPane();
			editorScrollPane.setLocation(new Point(19, 362));
			if (editorPane == null) {
				editorPane = new JTextPane(document);
				editorPane.setFont(new Font("Monospaced", Font.PLAIN, 12));
				editorPane.setText(placeholder);
				editorPane.setEditable(true);
				editorPane.addKeyListener(new EditorKeyListener(this));
				editorPane.addMouseListener(new EditorMouseListener(this));
				
			}
			editorScrollPane.setViewportView(editorPane);
			editorScrollPane.setSize(new Dimension(798, 100));

		}
		this.add(editorScrollPane, null);

		if (runButton == null) {

			runButton = new JButton();
			runButton.setText("Ausführen");
			runButton.setLocation(new Point(819, 437));
			runButton.setMnemonic(KeyEvent.VK_UNDEFINED);
			runButton.setSize(new Dimension(100, 25));
			runButton.addActionListener(new RunButtonListener(this));
		}
		this.add(runButton, null);

		if (tableScrollPane == null) {

			tableScrollPane = new JScrollPane();
			tableScrollPane.setSize(new Dimension(901, 227));
			if (resultTable == null)
				resultTable = new JTable();
			tableScrollPane.setViewportView(resultTable);
			tableScrollPane.setLocation(new Point(19, 107));
		}
		this.add(tableScrollPane, null);

		if (tableListScrollPane == null) {

			tableListScrollPane = new JScrollPane();
			tableListScrollPane.setSize(new Dimension(901, 54));
			tableListScrollPane.setFont(new Font("Dialog", Font.BOLD, 11));
			tableListScrollPane
					.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			if (tableList == null) {
				tableList = new JList();
				tableList.setLayoutOrientation(JList.HORIZONTAL_WRAP);
				// With HORIZONTAL_WRAP, a visible row count of -1 fits as many names per row as
				// the width allows and wraps the rest onto further rows, reached with the
				// always-shown vertical scrollbar.
				tableList.setVisibleRowCount(-1);
				tableList.setFont(new Font("Dialog", Font.BOLD, 11));
				tableList.setBackground(new Color(238, 238, 238));
				tableList.addListSelectionListener(new TableSelectionListener(this));
				// Names are loaded once here; later the statement branch in EditorKeyListener and
				// RunButtonListener reloads them.
				tableList.setListData(DatabaseManager.getTableNames());
			}
			tableListScrollPane.setViewportView(tableList);
			tableListScrollPane.setLocation(new Point(19, 24));
		}
		this.add(tableListScrollPane, null);

		// The four titled frames are added after all controls, so they sit beneath them in paint
		// order; being non-opaque, they let the background image show through.
		TitledBorder titleBorder = BorderFactory.createTitledBorder("Verfügbare Tabellen:");
		JPanel jPanel = new JPanel();
		jPanel.setSize(917, 86);
		jPanel.setOpaque(false);
		jPanel.setBorder(titleBorder);
		this.add(jPanel).setLocation(11, 1);
		
		titleBorder = BorderFactory.createTitledBorder("Ergebnistabelle:");
		jPanel = new JPanel();
		jPanel.setSize(917, 259);
		jPanel.setOpaque(false);
		jPanel.setBorder(titleBorder);
		this.add(jPanel).setLocation(11, 84);
		
		titleBorder = BorderFactory.createTitledBorder("Eingabe:");
		jPanel = new JPanel();
		jPanel.setSize(917, 132);
		jPanel.setOpaque(false);
		jPanel.setBorder(titleBorder);
		this.add(jPanel).setLocation(11, 339);
		
		titleBorder = BorderFactory.createTitledBorder("Log:");
		jPanel = new JPanel();
		jPanel.setSize(917, 135);
		jPanel.setOpaque(false);
		jPanel.setBorder(titleBorder);
		this.add(jPanel).setLocation(11, 467);
	}

	/**
	 * As in AboutPanel, only MainWindow.backgroundImage is drawn and super.paintComponent is not
	 * called.
	 */
	@Override
	public final void paintComponent(final Graphics g) {

		g.drawImage(MainWindow.backgroundImage, 0, 0, this);
	}

}
