package upload

/**
 * The states of a document upload that are not a plain upload progress.
 */
internal sealed class DocumentUploadState(state: String) : JsonStateEvent(state) {
    class Skipped : DocumentUploadState("skipped")
}
