package com.calleren.launcher;

/**
 * One instance serves three roles, told apart by what its fields hold: a text scanner (data is the
 * trimmed String, pos the cursor, end its length), a path recorder (data holds byte op codes
 * counted by pos, values holds floats counted by end), or a folder-creation alarm. The scanner and
 * path-recorder members are AndroidSVG's own code and live in PathDataParserInternals.java.
 */
public class PathDataParser implements OnAlarmListener {
	// When used as the folder-creation callback, pos/end hold the target cell,
	// values the Workspace and data the CellLayout.
	public int pos;
	public int end;
	// Holds the recorded op codes (byte[]) when building a path, or the scanned text (String).
	public Object values;
	public Object data;

	public PathDataParser() {
		this.data = null;
		this.pos = 0;
		this.end = 0;
	}

	@Override
	public void onAlarm() {
		Workspace workspace = (Workspace) this.values;
		if (Workspace.getDragFolderRingAnimator(workspace) != null) {
			Workspace.getDragFolderRingAnimator(workspace).animateHide();
		}
		Workspace.setDragFolderRingAnimator(workspace, new FolderRingAnimator(workspace.mLauncher, null));
		FolderRingAnimator ring = Workspace.getDragFolderRingAnimator(workspace);
		ring.cellX = this.pos;
		ring.cellY = this.end;
		FolderRingAnimator currentRing = Workspace.getDragFolderRingAnimator(workspace);
		CellLayout layout = (CellLayout) this.data;
		currentRing.cellLayout = layout;
		Workspace.getDragFolderRingAnimator(workspace).animateShow();
		layout.showFolderAccept(Workspace.getDragFolderRingAnimator(workspace));
		layout.clearDragOutlines();
		workspace.setDragMode(1);
	}
}
