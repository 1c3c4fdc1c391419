/*
 * Receives FlingDetector's result for each finished gesture: 4, 3 or 0.
 */
package app.chooser;

public interface FlingListener {
	void OnFling(int direction);
}
