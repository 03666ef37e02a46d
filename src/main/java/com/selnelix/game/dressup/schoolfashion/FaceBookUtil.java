/*
 * Holds only a private enum of pending post actions, with no other members.
 */
package com.selnelix.game.dressup.schoolfashion;

public class FaceBookUtil {
	private static enum PendingAction {
	    NONE,
	    POST_PHOTO,
	    POST_STATUS_UPDATE
	}
}
