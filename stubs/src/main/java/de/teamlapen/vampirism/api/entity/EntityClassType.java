// Stand-in for de.teamlapen.vampirism.api.entity.EntityClassType.
package de.teamlapen.vampirism.api.entity;

import java.util.*;
import java.util.function.*;

public enum EntityClassType {
    None;
}
