/*
 * Unchecked exception carrying only a message, for too many evaluations.
 */
package main.exception;

public class TooManyEvaluationException extends RuntimeException {
  
  public TooManyEvaluationException(String message) {
    super(message);
  }
  
}
