// Stand-in for de.teamlapen.werewolves.api.entities.werewolf.WerewolfForm.
package de.teamlapen.werewolves.api.entities.werewolf;

public class WerewolfForm {
    public static final WerewolfForm BEAST = new WerewolfForm();
    public static final WerewolfForm SURVIVALIST = new WerewolfForm();
}
