package com.cylalix.eschoolbag.service.model.command;

/** A group (1-based) and its new score. */
public class SendGroupIndex {
    int Index;
    int Score;

    public SendGroupIndex(int index, int score) {
        Index = index;
        Score = score;
    }
}
