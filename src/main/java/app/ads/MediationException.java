package app.ads;

public final class MediationException extends Exception {
    public MediationException(int i) {
        super();
    }

    public MediationException(String str) {
        super(str);
    }
}
