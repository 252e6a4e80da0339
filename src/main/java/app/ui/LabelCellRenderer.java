package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

/**
 * Stellt Listeneinträge als Label mit Icon und Text dar.
 * 
 *
 */

public final class LabelCellRenderer extends JPanel implements ListCellRenderer {

	private JLabel label = null;

	public LabelCellRenderer() {
		super(new FlowLayout(FlowLayout.LEFT));
		// The panel paints the selection background, and the transparent label lets that colour
		// show through.
		setOpaque(true);
		label = new JLabel();
		label.setOpaque(false);
		this.add(label);
	}

	@Override
	public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// Every list value must be a UiHelper, or the cast throws ClassCastException.
		label.setIcon(((UiHelper) value).getIcon());
		label.setText(((UiHelper) value).getTitle());
		if (isSelected) {
			setBackground(Color.lightGray);
		} else {
			setBackground(list.getBackground());
		}
		// One panel is reused for every cell and restyled on each call.
		return this;
	}
}
