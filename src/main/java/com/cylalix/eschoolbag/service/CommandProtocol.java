/*
 * Holds the integer command headers, grouped by hundreds: group awards in the 100s, work, vie,
 * demo and random in the 200s, image upload at 300, screen lock in the 400s, PPT in the 500s and
 * the board in the 600s.
 */
package com.cylalix.eschoolbag.service;

/** Headers of the commands the remote sends to the classroom PC. */
public class CommandProtocol {
    /**
     * Each value goes out as CommandHeader in the CommandData JSON, so a number must stay exactly
     * as the PC decodes it; renumbering breaks that command.
     */
    public static final int OpenGroupAwards = 101;
    public static final int CloseGroupAwards = 102;
    public static final int AddOneGroup = 103;
    public static final int RemoveOneGroup = 104;
    public static final int AddAwardForSelectedGroup = 105;
    public static final int RemoveAwardForSelectedGroup = 106;

    public static final int OpenWorkWindow = 201;
    public static final int OpenStudentAnswer = 202;
    public static final int StartVie = 203;
    public static final int EndVie = 204;
    public static final int StartDemo = 205;
    public static final int StartRandom = 206;
    public static final int EndRandom = 207;

    /**
     * Image upload has its own hundred and a single header, unlike the paired open/close groups
     * around it.
     */
    public static final int UploadImage = 300;

    public static final int LockScreen = 400;
    public static final int UnlockScreen = 401;

    public static final int OpenPPT = 500;
    public static final int ClosePPT = 501;
    public static final int NextPPTPage = 502;
    public static final int PrePPTPage = 503;
    public static final int IndexPPTPage = 504;

    public static final int LastBoard = 600;
    public static final int NextBoard = 601;
    public static final int SwitchBoardIndex = 602;
    public static final int SendBoardToAllStudents = 603;
}
