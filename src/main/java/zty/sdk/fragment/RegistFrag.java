package zty.sdk.fragment;

/**
 * Registration with typed credentials: LoginFrag's screen, handing them on as type 0.
 */
public class RegistFrag extends LoginFrag {

    public RegistFrag() {
        // Set in the constructor, before onActivityCreated reads it for the label and the click.
        type = 0;
    }
}
