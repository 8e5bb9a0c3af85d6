package com.huawei.ziri.speech;

import com.huawei.ziri.speech.nlp.entity.NlpResult;

/**
 * A result handed to the business modules: the recognised (or received) raw text, the engine and
 * model that produced it, the recogniser's error type and, once understood, its NlpResult.
 * Subclasses fix the engine and model type codes by overriding setEngineType/setModelType, which
 * the constructor calls.
 */
public class RecognizerResult {

    protected int mEngineType;

    protected int mModelType;

    private final String mRawText;

    private int mErrorType;

    private NlpResult mNlpResult;

    public RecognizerResult(String rawText) {
        mRawText = rawText;
        setEngineType();
        setModelType();
    }

    protected void setEngineType() {
    }

    protected void setModelType() {
    }

    public int getModelType() {
        return mModelType;
    }

    public String getRawText() {
        return mRawText;
    }

    public int getErrorType() {
        return mErrorType;
    }

    public void setErrorType(int errorType) {
        mErrorType = errorType;
    }

    public NlpResult getNlpResult() {
        return mNlpResult;
    }

    public void setNlpResult(NlpResult nlpResult) {
        mNlpResult = nlpResult;
    }
}
