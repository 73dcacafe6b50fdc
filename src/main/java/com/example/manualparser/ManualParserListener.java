/*
 * Callback reporting a parse's success, or its failure with the exception.
 */
package com.example.manualparser;

public interface ManualParserListener
{
    void OnSucceed();
    void OnFailure(Exception exception);
}
