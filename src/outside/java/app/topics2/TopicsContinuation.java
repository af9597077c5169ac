package app.topics2;

import continuations.ContinuationImpl;
import coroutines.Continuation;

/**
 * Holds the suspended state of TopicsFetcher.getTopics so the call can resume where it
 * stopped.
 */
public final class TopicsContinuation extends ContinuationImpl {
    public TopicsFetcher savedManager;
    public Object result;
    public int label;
    public final TopicsFetcher topicsFetcher;

    public TopicsContinuation(TopicsFetcher topicsFetcher, Continuation completion) {
        super(completion);
        this.topicsFetcher = topicsFetcher;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;

        // Re-enters getTopics with this object, so it resumes from the saved label and result.
        return this.topicsFetcher.getTopics(null, this);
    }
}
