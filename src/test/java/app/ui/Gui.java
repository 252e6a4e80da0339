package app.ui;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper: runs code on the event dispatch thread, waits for conditions, finds components and
 * answers the program's modal dialogs.
 */
final class Gui {

	static <T> T edt(final Callable<T> callable) {
		final List<T> result = new ArrayList<>();
		if (SwingUtilities.isEventDispatchThread()) {
			try {
				return callable.call();
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					result.add(callable.call());
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		return result.get(0);
	}

	static void edt(final Runnable runnable) {
		edt(() -> {
			runnable.run();
			return null;
		});
	}

	static void waitFor(final String what, final BooleanSupplier condition) {
		final long end = System.currentTimeMillis() + 60000;
		while (!edt(() -> condition.getAsBoolean())) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	static <T extends Component> List<T> all(final Container root, final Class<T> type) {
		final List<T> found = new ArrayList<>();
		for (Component child : root.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				found.addAll(all((Container) child, type));
			}
		}
		return found;
	}

	static JButton button(final Container root, final String text) {
		return all(root, JButton.class).stream().filter(b -> text.equals(b.getText())).findFirst()
				.orElseThrow(() -> new AssertionError("no button " + text));
	}

	/** The showing window with this title, or null. */
	static Window window(final String title) {
		for (Window window : Window.getWindows()) {
			final String windowTitle = window instanceof JDialog ? ((JDialog) window).getTitle()
					: window instanceof Frame ? ((Frame) window).getTitle() : null;
			if (window.isShowing() && title.equals(windowTitle)) {
				return window;
			}
		}
		return null;
	}

	/** Waits for the modal dialog with this title and answers its option pane on the EDT. */
	static JOptionPane answer(final String title, final Consumer<JOptionPane> answer) {
		waitFor("dialog " + title, () -> window(title) instanceof JDialog);
		final JOptionPane pane = edt(() -> all((Container) window(title), JOptionPane.class).get(0));
		edt(() -> answer.accept(pane));
		return pane;
	}

	static void click(final Component component) {
		edt(() -> component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), 0, 1, 1, 1, false)));
	}

	/** Records System.exit instead of ending the test JVM. */
	static final class ExitTrap extends SecurityManager {
		volatile Integer status;

		@Override
		public void checkPermission(final Permission permission) {
		}

		@Override
		public void checkExit(final int exitStatus) {
			status = exitStatus;
			throw new SecurityException("exit " + exitStatus);
		}
	}
}
