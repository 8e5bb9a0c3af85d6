/*
 * Speech recognition result whose raw text is the recognised sentence, marked with model type 22.
 */
package com.huawei.ziri.speech.asr.result;

import com.huawei.ziri.speech.RecognizerResult;

/**
 * Speech recognition result (model type 22): the recognised sentence.
 */
public class AsrResult extends RecognizerResult {

    public AsrResult(String sentence) {
        super(sentence);
    }

    /**
     * The base constructor calls this method. mModelType has no initializer of its own, so the 22
     * set here is kept.
     */
    @Override
    protected void setModelType() {
        mModelType = 22;
    }

    public String getSentence() {
        return getRawText();
    }
}
