/*
 * Adds nothing, so ResponseData stays untyped in the raw envelope.
 */
package com.cynoria.timex.models.response;

public class FeedbackResponse extends BaseResponse {
}
