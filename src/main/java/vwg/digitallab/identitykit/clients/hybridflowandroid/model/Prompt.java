package vwg.digitallab.identitykit.clients.hybridflowandroid.model;

/**
 * Values for the "prompt" parameter; for example, LOGIN's toString gives "login".
 */
public enum Prompt {

    LOGIN("login"), NONE("none");

    private String name;

    private Prompt(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
