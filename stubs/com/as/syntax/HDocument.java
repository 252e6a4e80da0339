/*
 * Replacement for the syntax highlighting document of an outside library that no package
 * registry serves. Written for this project from its callers: the SQL editors and the basics
 * preview build their text panes on it. It highlights SQL keywords whenever text is typed or set.
 */
package com.as.syntax;

import java.awt.Color;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class HDocument extends DefaultStyledDocument {

	private static final Pattern KEYWORDS = Pattern.compile("\\b(SELECT|FROM|WHERE|INSERT|INTO|VALUES"
			+ "|UPDATE|SET|DELETE|CREATE|TABLE|DROP|ALTER|AND|OR|NOT|NULL|IS|IN|LIKE|BETWEEN|AS"
			+ "|DISTINCT|ORDER|GROUP|BY|HAVING|ASC|DESC|JOIN|INNER|LEFT|RIGHT|OUTER|ON|UNION"
			+ "|COUNT|SUM|AVG|MIN|MAX|PRIMARY|FOREIGN|KEY|REFERENCES)\\b", Pattern.CASE_INSENSITIVE);

	private final SimpleAttributeSet plain = new SimpleAttributeSet();

	private final SimpleAttributeSet keyword = new SimpleAttributeSet();

	public HDocument() {
		StyleConstants.setBold(keyword, true);
		StyleConstants.setForeground(keyword, Color.BLUE);
	}

	@Override
	public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
		super.insertString(offset, text, attributes);
		highlight();
	}

	@Override
	public void remove(int offset, int length) throws BadLocationException {
		super.remove(offset, length);
		highlight();
	}

	private void highlight() throws BadLocationException {
		String text = getText(0, getLength());
		setCharacterAttributes(0, text.length(), plain, true);
		Matcher matcher = KEYWORDS.matcher(text);
		while (matcher.find()) {
			setCharacterAttributes(matcher.start(), matcher.end() - matcher.start(), keyword, true);
		}
	}
}
