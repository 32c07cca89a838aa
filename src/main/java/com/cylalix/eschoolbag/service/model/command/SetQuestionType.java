/*
 * Holds one integer question type, set in the constructor and shown by toString.
 */
package com.cylalix.eschoolbag.service.model.command;

/**
 * 设置题型
 * 
 *
 * @param <T>
 */
public class SetQuestionType<T> {
	int QuestionType;

	public SetQuestionType(int QuestionType) {
		this.QuestionType = QuestionType;
	}

	@Override
	public String toString() {
		return "SetQuestionType [QuestionType=" + QuestionType + "]";
	}
	
}
