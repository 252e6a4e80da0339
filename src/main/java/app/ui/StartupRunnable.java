package app.ui;

/**
 * launch() runs this on the event dispatch thread to build the main window.
 */
final class StartupRunnable implements Runnable {
	@Override
	public final void run() {
		MainWindow.showMainWindow();
	}
}
