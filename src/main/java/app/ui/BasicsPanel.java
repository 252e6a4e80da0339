package app.ui;

import com.as.syntax.HDocument;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import logic.Settings;
import logic.exercise.ExerciseData;

/**
 * The basics panel with the table selection, the SQL command buttons,
 * the result table, the preview and the log.
 */
public final class BasicsPanel extends JPanel {

	/**
	 * Backs the preview pane, so the preview's content lives in this document.
	 */
	private HDocument document = new HDocument();
	
	private JScrollPane tableScroll = null;

	private JScrollPane logScroll = null;

	protected JButton executeButton = null;

	private JButton selectButton = null;

	private JButton insertButton = null;

	private JButton updateButton = null;

	private JButton deleteButton = null;

	private JComboBox tableComboBox = null;
	
	/**
	 * Shared by all instances and rebuilt on every constructor call.
	 */
	private static Vector tableNames = null;
	
	/**
	 * Shared by all instances; the static show and open methods below look the table up through
	 * this name.
	 */
	static String selectedTable = null; 	

	JTable resultTable = null;

	/**
	 * Static, so a second BasicsPanel reuses the existing log pane and its text instead of creating
	 * its own.
	 */
	protected static JTextPane logPane = null;

	protected JTextPane previewPane = null;

	protected JTextPane resultPane = null;

	private JScrollPane previewScrollPane = null;

	private JScrollPane resultScrollPane = null;
	
	private JPanel previewContainer = new JPanel();
	
	private JPanel resultContainer = new JPanel();
	

	/**
	 * Constructor.
	 */
	public BasicsPanel() {
		// Call the super constructor.
		super();

		// Must run before the combo box is built, because the combo box takes tableNames as its
		// data; it also resets the shared selectedTable to the first name.
		initTableNames();
		
		// Set the drawSize of the main frame.
		setSize(Settings.windowSize);

		// Without a layout manager every component needs an explicit size and location, or it gets
		// zero size and does not show; the coordinates below assume the 930x600 window.
		setLayout(null);

		///////////////////////////////////////////////////////////////////////////////////
		// Table
		if (tableScroll == null) {
			tableScroll = new JScrollPane();
			tableScroll.setSize(new Dimension(731, 289));
			if (resultTable == null) {
				resultTable = new JTable();
			}
			tableScroll.setViewportView(resultTable);
			tableScroll.setLocation(new Point(187, 39));
		}
		this.add(tableScroll, null);
		///////////////////////////////////////////////////////////////////////////////////
		// Log
		if (logScroll == null) {
			logScroll = new JScrollPane();
			logScroll.setBounds(new Rectangle(19, 490, 901, 103));
			if (logPane == null) {
				logPane = new JTextPane();
				logPane.setEditable(false);
			}
			logScroll.setViewportView(logPane);
		}
		this.add(logScroll, null);
		///////////////////////////////////////////////////////////////////////////////////
		// Execute Button
		if (executeButton == null) {
			executeButton = new JButton();
			executeButton.setText("Ausführen");
			executeButton.setSize(new Dimension(100, 25));
			// Stays disabled until a statement is in the preview; enableExecute turns it on.
			executeButton.setEnabled(false);
			executeButton.setMnemonic(KeyEvent.VK_UNDEFINED);
			executeButton.setLocation(new Point(818, 379));
			executeButton.addActionListener(new BasicsExecuteListener(this));
		}
		this.add(executeButton, null);
		///////////////////////////////////////////////////////////////////////////////////
		// SELECT ButtonS
		if (selectButton == null) {
			selectButton = new JButton();
			selectButton.setFont(new Font("Dialog", Font.BOLD, 11));
			selectButton.setPreferredSize(new Dimension(186, 25));
			// If the image is missing from the classpath, getResource returns null and the icon
			// constructor throws, so the panel is never built.
			selectButton.setIcon(new ImageIcon(getClass().getResource(
					"/resources/images/icon_sql_select.gif")));
			selectButton.setHorizontalAlignment(SwingConstants.LEFT);
			selectButton.setToolTipText("Alles auswählen");
			selectButton.setLocation(new Point(20, 178));
			selectButton.setSize(new Dimension(140, 25));
			selectButton.setText("SELECT *");
			selectButton.addActionListener(new SelectButtonListener(this));
		}
		this.add(selectButton, null);
		///////////////////////////////////////////////////////////////////////////////////
		// INSERT Button
		if (insertButton == null) {
			insertButton = new JButton();
			insertButton.setFont(new Font("Dialog", Font.BOLD, 11));
			insertButton.setPreferredSize(new Dimension(185, 25));
			insertButton.setIcon(new ImageIcon(getClass().getResource(
					"/resources/images/icon_sql_insert.gif")));
			insertButton.setHorizontalAlignment(SwingConstants.LEFT);
			insertButton.setActionCommand("Einfügen (INSERT)");
			insertButton.setToolTipText("Einfügen");
			insertButton.setSize(new Dimension(140, 25));
			insertButton.setLocation(new Point(20, 219));
			insertButton.setText("INSERT");
			insertButton.addActionListener(new InsertButtonListener(this));
		}
		this.add(insertButton, null);
		///////////////////////////////////////////////////////////////////////////////////
		// UPDATE Button
		if (updateButton == null) {
			updateButton = new JButton();
			updateButton.setFont(new Font("Dialog", Font.BOLD, 11));
			updateButton.setPreferredSize(new Dimension(185, 25));
			updateButton.setIcon(new ImageIcon(getClass().getResource(
					"/resources/images/icon_sql_update.gif")));
			updateButton.setHorizontalAlignment(SwingConstants.LEFT);
			updateButton.setToolTipText("Aktualisieren");
			updateButton.setLocation(new Point(20, 260));
			updateButton.setSize(new Dimension(140, 25));
			updateButton.setText("UPDATE");
			updateButton.addActionListener(new UpdateButtonListener(this));
		}
		this.add(updateButton, null);
		///////////////////////////////////////////////////////////////////////////////////
		// DELETE Button
		if (deleteButton == null) {
			deleteButton = new JButton();
			deleteButton.setFont(new Font("Dialog", Font.BOLD, 11));
			deleteButton.setPreferredSize(new Dimension(150, 20));
			deleteButton.setIcon(new ImageIcon(getClass().getResource(
					"/resources/images/icon_sql_delete.gif")));
			deleteButton.setHorizontalAlignment(SwingConstants.LEFT);
			deleteButton.setToolTipText("Löschen");
			deleteButton.setLocation(new Point(20, 302));
			deleteButton.setSize(new Dimension(140, 25));
			deleteButton.setText("DELETE");
			deleteButton.addActionListener(new DeleteButtonListener(this));
		}
		this.add(deleteButton, null);
		///////////////////////////////////////////////////////////////////////////////////
		// Combo Box with Tablenames
		if (tableComboBox == null) {
			tableComboBox = new JComboBox(tableNames);
			tableComboBox.setLocation(new Point(19, 39));
			tableComboBox.setSize(new Dimension(140, 25));
			tableComboBox.addActionListener(new SelectTableListener(this));
		}
		this.add(tableComboBox, null);
		///////////////////////////////////////////////////////////////////////////////////
		// Preview Pane
		previewContainer.setLayout(new GridLayout());
		if (previewPane == null) {
			previewPane = new JTextPane(document);
			previewPane.setEditable(false);
		}
		// Wrapping the pane in a plain panel keeps it at its preferred width, so a long statement
		// does not wrap but scrolls horizontally.
		previewContainer.add(previewPane);

		if (previewScrollPane == null) {
			previewScrollPane = new JScrollPane(previewContainer);
			previewScrollPane.setBounds(new Rectangle(21, 362, 783, 43));
			// With vertical scrolling off, the 43-pixel strip shows a single line; the 10-pixel
			// bar height leaves room for it.
			previewScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
			previewScrollPane.getHorizontalScrollBar().setPreferredSize(new Dimension(783,10));
		}
		this.add(previewScrollPane);

		///////////////////////////////////////////////////////////////////////////////////
		// Result Pane
		resultContainer.setLayout(new GridLayout());

		if (resultPane == null) {
			resultPane = new JTextPane();
			resultPane.setEditable(false);
		}
		// Same wrapping as the preview: one unwrapped line with horizontal scrolling.
		resultContainer.add(resultPane);

		if (resultScrollPane == null) {
			resultScrollPane = new JScrollPane(resultContainer);
			resultScrollPane.setBounds(new Rectangle(19, 419, 901, 43));
			resultScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
			resultScrollPane.getHorizontalScrollBar().setPreferredSize(new Dimension(895,10));
		}
		this.add(resultScrollPane);

		
		////////////////////////// Group Frames ///////////////////////////////////////////
		
		TitledBorder tabelleEtched = BorderFactory.createTitledBorder("Tabelle auswählen:");
		// The titled frames are added after the controls. A container paints later-added children
		// underneath earlier ones, so these frames lie behind the buttons and panes, and being
		// non-opaque they leave the background image visible.
		JPanel selectTable = new JPanel();
		selectTable.setSize(158, 59);
		selectTable.setOpaque(false);
		selectTable.setBorder(tabelleEtched);
		// add returns the component it was given, so the location is set in the same step.
		this.add(selectTable).setLocation(11, 15);
		
		TitledBorder ergebnisEtched = BorderFactory.createTitledBorder("Ergebnistabelle:");
		JPanel resultFrame = new JPanel();
		resultFrame.setSize(750, 322);
		resultFrame.setOpaque(false);
		resultFrame.setBorder(ergebnisEtched);
		this.add(resultFrame).setLocation(178, 15);
		
		TitledBorder befehlEtched = BorderFactory.createTitledBorder("Befehl auswählen:");
		JPanel selectCommand = new JPanel();
		selectCommand.setSize(158, 183);
		selectCommand.setOpaque(false);
		selectCommand.setBorder(befehlEtched);
		this.add(selectCommand).setLocation(11, 154);
		
		TitledBorder vorschauEtched = BorderFactory.createTitledBorder("Vorschau:");
		JPanel vorschauFrame = new JPanel();
		vorschauFrame.setSize(917, 132);
		vorschauFrame.setOpaque(false);
		vorschauFrame.setBorder(vorschauEtched);
		this.add(vorschauFrame).setLocation(11, 339);
		
		TitledBorder logEtched = BorderFactory.createTitledBorder("Log:");
		JPanel logFrame = new JPanel();
		logFrame.setSize(917, 135);
		logFrame.setOpaque(false);
		logFrame.setBorder(logEtched);
		this.add(logFrame).setLocation(11, 467);
		
		/////////////////////////////////////////////////////////////////////////////////// 
		
	}

	//read the names of the database tables from HashMap
	private static void initTableNames() {
		tableNames = new Vector();
		// HashMap iteration order is unspecified, so neither the list order nor the default table
		// is fixed.
		Iterator it = Settings.tableMap.keySet().iterator();
		while (it.hasNext()) {
			String table = (String) it.next();
			// A null key is only reported; it is still added to the list.
			if (table == null) {
				System.err.println("Tabellenname ist leer bzw. null und der Fehler ist somit nicht richtig abgefangen! Grund: Ein key " +
						"aus der Hashmap konnte nicht ausgelesen werden bzw. ist null!");
			}
			tableNames.addElement(table);
		}
		// Throws if tableMap is empty, since the vector then has no element 0.
		selectedTable = (String)tableNames.get(0);
	}

	
	/** 
	 * This method overrides the method "paintComponent" of JComponent,
	 * used to draw the background image of the main frame.
	 */
	@Override
	public final void paintComponent(final Graphics graphics) {
		// Draw the main frame background image (with its drawSize).
		graphics.drawImage(MainWindow.backgroundImage, 0, 0, this);
	}

	
	/**
	 * This method enables the "execute" button.
	 */
	protected final void enableExecute() {
		executeButton.setEnabled(true);
		// The green marks a statement as ready to run; BasicsExecuteListener clears it after running.
		executeButton.setBackground(new Color(182, 252, 182));
	}

	
	/**
	 * This method disables the SQL command buttons (SELECT, INSERT, UPDATE and DELETE).
	 */
	protected final void disableSqlButtons() {
		selectButton.setEnabled(false);
		insertButton.setEnabled(false);
		updateButton.setEnabled(false);
		deleteButton.setEnabled(false);
	}

	
	/**
	 * This method enables the SQL command buttons (SELECT, INSERT, UPDATE and DELETE).
	 */
	protected final void enableSqlButtons() {
		selectButton.setEnabled(true);
		insertButton.setEnabled(true);
		updateButton.setEnabled(true);
		deleteButton.setEnabled(true);
	}

	
	/**
	 * This method resets the caretPositions of the module panels.
	 */
	protected final void resetCaretPositions() {
		// Position 0 is the start of each pane and exists even when the pane is empty.
		previewPane.setCaretPosition(0);
		resultPane.setCaretPosition(0);
	}


	/**
	 * Shows the SELECT statement of the selected table in the preview and enables the "execute" button.
	 * @param frame The panel to update.
	 */
	static void showSelectStatement(final BasicsPanel frame) {
		// If the selected name has no entry in tableMap, the next line throws
		// NullPointerException.
		ExerciseData tableInfo = (ExerciseData) Settings.tableMap.get(selectedTable);
		frame.previewPane.setText(tableInfo.getSelectStatement());
		frame.resultPane.setText(tableInfo.getSelectInfo());
		frame.enableExecute();
	}


	/**
	 * Opens the INSERT dialog for the selected table.
	 * @param frame The panel the dialog belongs to.
	 */
	static void openInsertDialog(final BasicsPanel frame) {
		// Uses the shared selectedTable, not a value taken from the given frame.
		ExerciseData tableInfo = (ExerciseData) Settings.tableMap.get(selectedTable);
		new InsertDialog(tableInfo, selectedTable, frame);
	}


	/**
	 * Opens the UPDATE dialog for the selected table.
	 * @param frame The panel the dialog belongs to.
	 */
	static void openUpdateDialog(final BasicsPanel frame) {
		ExerciseData tableInfo = (ExerciseData) Settings.tableMap.get(selectedTable);
		new UpdateDialog(tableInfo, selectedTable, frame);
	}


	/**
	 * Opens the DELETE dialog for the selected table.
	 * @param frame The panel the dialog belongs to.
	 */
	static void openDeleteDialog(final BasicsPanel frame) {
		ExerciseData tableInfo = (ExerciseData) Settings.tableMap.get(selectedTable);
		new DeleteDialog(tableInfo, selectedTable, frame);
	}
	

}
