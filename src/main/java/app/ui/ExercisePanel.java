package app.ui;

import com.as.syntax.HDocument;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import logic.Settings;
import logic.exercise.Chapter;
import logic.exercise.ExerciseResults;

/**
 * Exercise view with absolute positioning. The chapter and task being worked on live in static
 * fields, so every listener and every panel instance shares them.
 */
public final class ExercisePanel extends JPanel {

/**
 * Key into Settings.chapterMap, starting at 1. The previous and next buttons keep it between 1 and
 * chapterCount.
 */
static int currentChapter = 1;
/**
 * One-based position in the chapter list: the selected index plus one, set by
 * ChapterSelectionListener.
 */
static int currentTask = 1;					// current task in the current chapter

// Components
private JLabel taskLabel = null;
private JScrollPane outputScroll = null;
private JScrollPane tableScroll = null;
private JScrollPane editorScroll = null;
JButton runButton = null;
JButton prevButton = null;
JButton nextButton = null;
private JScrollPane chapterScroll = null;
/**
 * Static, so a second panel reuses the pane the first one created instead of making its own.
 */
protected static JTextPane outputPane = null;
JTable resultTable = null;
JTextPane editor = null;
protected JList chapterList = null;
private JLabel chapterText = null;
private JLabel chapterNumberLabel = null;
private JLabel solvedLabel = null;
JLabel percentLabel = null;
DefaultListModel listModel = null;
JLabel solutionLabel = null;
JLabel hintLabel = null;

private HDocument editorDocument = new HDocument();		// Text Document for Syntax Highlighting

/**
 * Read once at construction. Navigation visits every integer from 1 to this count, so each must be
 * a key in chapterMap or showChapter fails on a null chapter.
 */
int chapterCount = Settings.chapterMap.keySet().size();		// Number of chapters
/**
 * False while the editor still shows the placeholder text. Once true, clicks no longer wipe the
 * editor, and changing chapter or task clears it.
 */
boolean edited = false;									// Default statement no longer needed
int solvedCount = 0;									// counter for number of solved tasks
int totalCount = 0;
/**
 * One-shot flag from ExecuteListener. It tells the selection listener not to disable Run or
 * re-execute the SQL it just ran.
 */
boolean justSolved = false;								// check if green icon for "just solved"
/**
 * One-shot flag from ExecuteListener. It keeps the user's solved input in the editor instead of
 * reloading the stored solution.
 */
boolean suppressReload = false;

// ================================================================================================
// This method initializes a new exercise panel.
// The user can select a task, read the task description and work out a task solution.
// This solution will be checked when hitting the "Run" button.
// Further features: result table, ouput log, percentage of solved tasks, hint and solution.
// ================================================================================================

public ExercisePanel() {									
	percentLabel = new JLabel();
	percentLabel.setBounds(new Rectangle(875,30,40,18));
	percentLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	solvedLabel = new JLabel();
	solvedLabel.setBounds(new Rectangle(757, 29, 121, 20));
	solvedLabel.setText("Gelöste Aufgaben:");
	chapterNumberLabel = new JLabel();
	chapterNumberLabel.setText("");
	chapterNumberLabel.setSize(new Dimension(18,18));
	chapterNumberLabel.setFont(new Font("Dialog", Font.BOLD, 13));
	chapterNumberLabel.setLocation(new Point(71,29));
	chapterText = new JLabel();
	chapterText.setText("");
	chapterText.setSize(new Dimension(585,19));
	chapterText.setFont(new Font("Dialog", Font.BOLD, 13));
	chapterText.setLocation(new Point(146,29));
	taskLabel = new JLabel();
	taskLabel.setText("Aufgabe auswählen:");
	taskLabel.setLocation(new Point(22,61));
	taskLabel.setFont(new Font("Dialog", Font.BOLD, 12));
	taskLabel.setSize(new Dimension(223,16));
	setSize(Settings.windowSize);
	add(taskLabel, null);
	// No layout manager, so every component below needs its own location and size, or it stays
	// invisible.
	setLayout(null);

	if(outputScroll == null) {
		outputScroll = new JScrollPane();
		outputScroll.setSize(new Dimension(901, 103));
		outputScroll.setPreferredSize(new Dimension(9,25));
		// Only the static pane can already exist here. A later panel reuses it, along with its
		// logged text.
		if(outputPane == null) {
			outputPane = new JTextPane();
			outputPane.setEditable(false);
		}
		outputScroll.setViewportView(outputPane);
		outputScroll.setLocation(new Point(19,490));
	}
	add(outputScroll, null);

	if(tableScroll == null) {
		tableScroll = new JScrollPane();
		tableScroll.setLocation(new Point(19,188));
		tableScroll.setPreferredSize(new Dimension(453,419));
		if(resultTable == null) {
			resultTable = new JTable();
		}
		tableScroll.setViewportView(resultTable);
		tableScroll.setSize(new Dimension(901,146));
	}
	add(tableScroll, null);

	if(editorScroll == null) {
		editorScroll = new JScrollPane();
		editorScroll.setLocation(new Point(19,362));
		if(editor == null) {
			editor = new JTextPane(editorDocument);
			editor.setBackground(new Color(238,238,238));
			editor.setFont(new Font("Monospaced",Font.PLAIN, 12));
			editor.setText("<Bitte geben Sie hier Ihre Lösung ein.>");
			editor.setEditable(true);
			editor.addMouseListener(new EditorClickListener(this));
		}
		editorScroll.setViewportView(editor);
		editorScroll.setSize(new Dimension(798, 100));
	}
	add(editorScroll, null);

	if(runButton == null) {							// ----- "Run" button ----------------------------------
		runButton = new JButton();
		runButton.setText("Ausführen");
		runButton.setSize(new Dimension(100, 25));
		runButton.setLocation(new Point(819,437));
		// Enabled only once a list entry is selected.
		runButton.setEnabled(false);
		runButton.addActionListener(new ExecuteListener(this));
	}
	add(runButton, null);

	if(prevButton == null) {						// ----- "Previous" button -----------------------------
		prevButton = new JButton();
		prevButton.setIcon(new ImageIcon(getClass().getResource("/resources/images/pfeil_li.gif")));
		prevButton.setMnemonic(KeyEvent.VK_UNDEFINED);
		prevButton.setLocation(new Point(33,25));
		prevButton.setSize(new Dimension(25, 30));
		// PreviousListener disables it again whenever currentChapter is back at 1.
		prevButton.setEnabled(false);
		prevButton.setText("");
		prevButton.addActionListener(new PreviousListener(this));
	}
	add(prevButton, null);

	if(nextButton == null) {						// ----- "Next" button -----------------------------
		nextButton = new JButton();
		nextButton.setLocation(new Point(94,25));
		nextButton.setIcon(new ImageIcon(getClass().getResource("/resources/images/pfeil_re.gif")));
		nextButton.setSize(new Dimension(25, 30));
		nextButton.addActionListener(new NextListener(this));
	}
	add(nextButton, null);

	if(chapterScroll == null) {
		chapterScroll = new JScrollPane();
		chapterScroll.setSize(new Dimension(901, 82));
		chapterScroll.setBackground(Color.white);
		if(chapterList == null) {					// ----- List of Tasks -----------------------------
			chapterList = new JList();
			chapterList.setBackground(Color.white);
			chapterList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			chapterList.addListSelectionListener(new ChapterSelectionListener(this));
		}
		chapterScroll.setViewportView(chapterList);
		chapterScroll.setLocation(new Point(19,76));
	}
	add(chapterScroll, null);
	add(chapterText, null);
	add(chapterNumberLabel, null);
	add(solvedLabel, null);
	add(percentLabel, null);

	if(solutionLabel == null) {
		solutionLabel = new JLabel();
		solutionLabel.setBounds(new Rectangle(820, 379, 100, 15));
		solutionLabel.setHorizontalAlignment(SwingConstants.CENTER);
		solutionLabel.setFont(new Font("Dialog", Font.BOLD, 10));
		solutionLabel.setText("Lösung");
		// Hint and solution stay disabled until an unsolved entry is selected.
		solutionLabel.setEnabled(false);
		solutionLabel.addMouseListener(new SolutionListener(this));
	}
	add(solutionLabel, null);

	if(hintLabel == null) {
		hintLabel = new JLabel();
		hintLabel.setBounds(new Rectangle(820, 365, 100, 15));
		hintLabel.setHorizontalAlignment(SwingConstants.CENTER);
		hintLabel.setFont(new Font("Dialog", Font.BOLD, 10));
		hintLabel.setText("Hinweis");
		hintLabel.setEnabled(false);
		hintLabel.addMouseListener(new HintListener(this));
	}
	add(hintLabel, null);
	// Filled by loadChapter or ExecuteListener, installed in the list, then swapped for a new
	// empty model so the next fill does not append to old entries.
	listModel = new DefaultListModel();				// List for all tasks of one chapter
	// The framing panels are added last, which puts them at the bottom of the z-order. They are
	// non-opaque so the components and the background image show through.
	TitledBorder chapterBorder = BorderFactory.createTitledBorder("Kapitel:");
	JPanel chapterBorderPanel = new JPanel();
	chapterBorderPanel.setSize(917, 167);
	chapterBorderPanel.setOpaque(false);
	chapterBorderPanel.setBorder(chapterBorder);
	add(chapterBorderPanel).setLocation(11, 0);
	TitledBorder resultBorder = BorderFactory.createTitledBorder("Ergebnistabelle:");
	JPanel resultPanel = new JPanel();
	resultPanel.setSize(917, 178);
	resultPanel.setOpaque(false);
	resultPanel.setBorder(resultBorder);
	add(resultPanel).setLocation(11, 165);
	TitledBorder inputBorder = BorderFactory.createTitledBorder("Eingabe:");
	JPanel inputPanel = new JPanel();
	inputPanel.setSize(917, 132);
	inputPanel.setOpaque(false);
	inputPanel.setBorder(inputBorder);
	add(inputPanel).setLocation(11, 339);
	TitledBorder logBorder = BorderFactory.createTitledBorder("Log:");
	JPanel logPanel = new JPanel();
	logPanel.setSize(917, 135);
	logPanel.setOpaque(false);
	logPanel.setBorder(logBorder);
	add(logPanel).setLocation(11, 467);
	// Needs chapterList, listModel and the labels to exist, so it must stay at the end.
	showChapter();
}

// Load the chapter tasks from the result map
private void loadChapter() {
	// List entry i-1 stands for task i, running from 1 to the chapter's last task number.
	Chapter chapter = (Chapter) Settings.chapterMap.get(ExercisePanel.currentChapter);
	totalCount = chapter.getLastTaskNumber();
	solvedCount = 0;
	for(int i = 1; i <= chapter.getLastTaskNumber(); i++) {
		if(ExerciseResults.isSolved(ExercisePanel.currentChapter, i)) {
			listModel.addElement(new UiHelper("/resources/images/icon_green_16x16.png", chapter.getTaskDescription(i)));
			solvedCount++;
		} else {
			listModel.addElement(new UiHelper("/resources/images/icon_grey_16x16.png", chapter.getTaskDescription(i)));
		}
	}
	chapterList.setModel(listModel);
	chapterList.setCellRenderer(new LabelCellRenderer());	
	// With no tasks, 0.0/0.0 gives NaN, which casts to 0, so the label reads "0%".
	percentLabel.setText(percentage(totalCount, solvedCount) + "%");
	listModel = new DefaultListModel();
}

// Show the current chapter and load its task list
final void showChapter() {
	// Everything else on the panel is drawn on top of this image, which is painted at its own size
	// from the top-left corner.
	chapterNumberLabel.setText(Integer.toString(currentChapter));
	Chapter chapter = (Chapter) Settings.chapterMap.get(currentChapter);
	chapterText.setText(chapter.getDescription());
	loadChapter();
}

// Reset result table
final void clearResults() {
	// An empty model with no columns blanks the table.
	ArrayList rows = new ArrayList();
	String[] cols = new String[]{};
	ResultTableModel tableModel = new ResultTableModel(rows, cols);
	resultTable.setModel(tableModel);
	resultTable.repaint();
}

// Background
@Override
public final void paintComponent(Graphics g) {
	g.drawImage(MainWindow.backgroundImage,0,0,this);
}

// Share of solved tasks as a whole-number percentage
static String percentage(int total, int solved) {
	// Truncates rather than rounds. For example, 2 of 7 solved gives 28.57, shown as "28".
	double percent = 100.0*((double)solved/total);
	return Integer.toString((int) percent);
}
}
