// Stand-in for the Umeng share SDK's SnsPlatform: the share-board entry the user tapped, handed to
// a ShareBoardlistener; the code reads nothing from it.
package com.umeng.socialize.shareboard;

public class SnsPlatform {
}
