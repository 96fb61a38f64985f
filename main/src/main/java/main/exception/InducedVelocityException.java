package main.exception;

/**
 * Wraps solver failures from induced velocity computations.
 */
public class InducedVelocityException extends RuntimeException {
  
  public InducedVelocityException(String string, Throwable ex) {
    super(string, ex);
  }
  
}
