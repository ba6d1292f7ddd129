package com.evvator.QxlSoapWrapper.Enums;

/// <summary>
/// Enum EQuestionAnswerStatus.
/// </summary>
public enum EQuestionAnswerStatus
{
    /// <summary>
    /// The answer.
    /// </summary>
    Answer,
    /// <summary>
    /// The question.
    /// </summary>
    Question,
    /// <summary>
    ///  The question answered.
    /// </summary>
    QuestionAnswered
}
