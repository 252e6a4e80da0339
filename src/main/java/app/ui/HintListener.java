/*
 * Opens the current task's hint in a modal information dialog when the hint label is clicked while
 * enabled. Hovering enlarges the label font, and leaving restores it.
 */
package app.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import logic.Settings;
import logic.exercise.Chapter;

/*
 * Some tasks contain general hints which help the user understand it even better
 * or give him an advice how to solve the task
 */

final class HintListener extends MouseAdapter  {

private ExercisePanel panel;

HintListener(ExercisePanel panel) {
	this.panel = panel;
}

@Override
public final void mouseClicked(MouseEvent click) { // ----- Hint label -----
	if (panel.hintLabel.isEnabled()) {
		Chapter chapter = (Chapter) Settings.chapterMap.get(ExercisePanel.currentChapter);
		String hint = chapter.getTaskHint(ExercisePanel.currentTask);
		JOptionPane optionPane = new JOptionPane(hint, JOptionPane.INFORMATION_MESSAGE);
		optionPane.setBackground(new Color(216, 231, 238));
		// Makes the option pane's inner panels transparent so the custom background shows through.
		// The casts depend on the look and feel's component order in the pane.
		JPanel a = (JPanel) optionPane.getComponent(0);
		a.setOpaque(false);
		JPanel b = (JPanel) optionPane.getComponent(3);
		b.setOpaque(false);
		JPanel c = (JPanel) a.getComponent(0);
		c.setOpaque(false);
		JPanel d = (JPanel) c.getComponent(0);
		d.setOpaque(false);
		JPanel e = (JPanel) c.getComponent(1);
		e.setOpaque(false);
		JDialog dialog = optionPane.createDialog(null, "Hinweis");
		dialog.setVisible(true);
	}
}

@Override
public final void mouseEntered(MouseEvent e) {
	if (panel.hintLabel.isEnabled()) {
		// Size 11 on hover, and mouseExited restores 10, the size set in ExercisePanel.
		panel.hintLabel.setFont(new Font("Dialog", Font.BOLD, 11));
	}
}

@Override
public final void mouseExited(MouseEvent e) {
	if (panel.hintLabel.isEnabled()) {
		panel.hintLabel.setFont(new Font("Dialog", Font.BOLD, 10));
	}
}
}
