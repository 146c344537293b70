// Stand-in for de.teamlapen.vampirism.api.entity.EntityClassType.
package de.teamlapen.vampirism.api.entity;


public enum EntityClassType {
    None;
}
