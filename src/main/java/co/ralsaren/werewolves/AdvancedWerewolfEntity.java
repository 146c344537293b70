/*
 * Defines an alpha werewolf variant fixed at level 4 and speed 0.3, with a random maximum health
 * of 60–130 and a random display name. Both values are stored in persistent data and in the save
 * tag, so they survive reloading. Its form comes from a bit of its UUID. It refuses targets that
 * FactionAwareSupport marks as friendly. On the server it follows the nearest plain alpha
 * werewolf, taking that leader's target or keeping within a few blocks of it. Setup runs in the
 * constructor and again after spawn setup, and setEntityLevel reapplies speed, health and name
 * each time the level is set.
 */
package co.ralsaren.werewolves;

import co.ralsaren.runtimefix.FactionAwareSupport;

import de.teamlapen.werewolves.api.entities.werewolf.WerewolfForm;
import de.teamlapen.werewolves.core.ModEntities;
import de.teamlapen.werewolves.entities.werewolf.WerewolfAlphaEntity;

import java.util.Comparator;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class AdvancedWerewolfEntity extends WerewolfAlphaEntity
{
	private static final String ALPHA_LEADER_TAG = "AdvancedWerewolfLeaderUUID";
	/**
	 * Cached leader UUID, saved under ALPHA_LEADER_TAG. It is null until a leader is found or
	 * after the cached one becomes invalid.
	 */
	private UUID alphaLeaderId;
    private static final String[] NAMES=new String[]{"Dreadfang Varg","Moonborn Ragnar","Frostclaw Skoll","Nightbound Hati","Ashen Einar","Feral Ulric","Bloodmoon Arvid","Savage Torvald","Stormhide Soren","Grim Keld","Dire Freki","Ironfang Vidar","Shadow Fenric","Duskclaw Rurik","Wildheart Brynjar","Frostfang Sten"};

    public AdvancedWerewolfEntity(EntityType<?> type, Level level)
    {
        super((EntityType)type,level);
        // At construction persistent data is still empty, so a health value and a name are rolled
        // here. On load, readAdditionalSaveData replaces them with the saved ones.
        this.configureAdvancedWerewolf();
    }

    public WerewolfForm getForm()
    {
        // The lowest UUID bit picks the form: even gives BEAST, odd gives SURVIVALIST. The form
        // stays the same for as long as the UUID does.
        return (this.getUUID().getLeastSignificantBits() & 1L) == 0L ? WerewolfForm.BEAST : WerewolfForm.SURVIVALIST;
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, final SpawnGroupData spawnData)
    {
        SpawnGroupData result = super.finalizeSpawn(level, difficulty, spawnType, spawnData);
        // Runs setup again after the parent's spawn handling, so the values set here are applied
        // last.
        this.configureAdvancedWerewolf();
        return result;
    }

    public float maxUpStep()
    {
        return 0.5F;
    }

    private String ensureVcoName()
    {
        CompoundTag data = this.getPersistentData();
        // getString returns an empty string when the key is missing, so empty means no name has
        // been stored yet. WarfareUnits.elite may already have stored one.
        String name = data.getString("vco_advanced_werewolf_name");
        if (name.isEmpty())
        {
            name = NAMES[this.getRandom().nextInt(NAMES.length)];
            data.putString("vco_advanced_werewolf_name", name);
        }
        return name;
    }

    private void applyVcoName(String name)
    {
        this.setCustomName(Component.literal(name).withStyle(ChatFormatting.WHITE));
    }

    private int ensureVcoMaxHealth()
    {
        CompoundTag data = this.getPersistentData();
        int hp = data.getInt("vco_advanced_werewolf_hp");
        // A missing key reads as 0 and falls outside the range, so a new value is rolled.
        // nextInt(71) gives 0–70, which makes hp 60–130.
        if (hp < 60 || hp > 130)
        {
            hp = 60 + this.getRandom().nextInt(71);
            data.putInt("vco_advanced_werewolf_hp", hp);
        }
        return hp;
    }

    private void applyVcoMaxHealth(boolean fullHealth)
    {
        int hp = ensureVcoMaxHealth();
        AttributeInstance maxHealthAttr = this.getAttribute(Attributes.MAX_HEALTH);
        if (maxHealthAttr != null)
        {
            // Sets the base value, so attribute modifiers such as elite health still apply on top
            // of it.
            maxHealthAttr.setBaseValue(hp);
        }
        if (fullHealth)
        {
            this.setHealth(hp);
        }
        else if (!(this.getHealth() <= hp))
        {
            this.setHealth(hp);
        }
    }

    private void configureAdvancedWerewolf()
    {
        // This call already applies speed and clamps health. The next line then fills health
        // completely.
        this.setEntityLevel(4);
        this.applyVcoMaxHealth(true);
        this.applyVcoName(this.ensureVcoName());
        this.setCustomNameVisible(true);
        this.setPersistenceRequired();
        // Records the form as text in persistent data; nothing in this class reads it back.
        this.getPersistentData().putString("vco_advanced_werewolf_form", this.getForm() == WerewolfForm.BEAST ? "beast" : "survivalist");
    }

    @Override
    public void setEntityLevel(int entityLevel)
    {
        super.setEntityLevel(entityLevel);
        AttributeInstance movementSpeedAttr = this.getAttribute(Attributes.MOVEMENT_SPEED);
        if (movementSpeedAttr != null)
        {
            // Set after the parent's level handling, so speed stays 0.3 at every level.
            movementSpeedAttr.setBaseValue(0.3D);
        }
        this.applyVcoMaxHealth(false);
        // Only reapplies a name that is already stored; no new name is rolled here.
        String name = this.getPersistentData().getString("vco_advanced_werewolf_name");
        if (!name.isEmpty())
        {
            this.applyVcoName(name);
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag nbt)
    {
        super.addAdditionalSaveData(nbt);
        // The ensure methods roll a value when one is missing, so every save contains a name and
        // an in-range hp.
        nbt.putString("vco_advanced_werewolf_name", this.ensureVcoName());
        nbt.putInt("vco_advanced_werewolf_hp", this.ensureVcoMaxHealth());
        if (this.alphaLeaderId != null) nbt.putUUID(ALPHA_LEADER_TAG, this.alphaLeaderId);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag nbt)
    {
        // Saved values are copied into persistent data before the parent read and the reapply
        // below. An hp outside 60–130 is ignored, so a new value is rolled later.
        int hp = nbt.getInt("vco_advanced_werewolf_hp");
        if (hp >= 60 && hp <= 130)
        {
            this.getPersistentData().putInt("vco_advanced_werewolf_hp", hp);
        }
        String name = nbt.getString("vco_advanced_werewolf_name");
        if (!name.isEmpty())
        {
            this.getPersistentData().putString("vco_advanced_werewolf_name", name);
        }
        super.readAdditionalSaveData(nbt);
        this.alphaLeaderId = nbt.hasUUID(ALPHA_LEADER_TAG) ? nbt.getUUID(ALPHA_LEADER_TAG) : null;
        this.applyVcoMaxHealth(false);
        this.applyVcoName(this.ensureVcoName());
        this.setCustomNameVisible(true);
    }

    @Override
    public boolean canAttack(LivingEntity target)
    {
        if (FactionAwareSupport.isFriendlyWerewolfTarget(target))
        {
            return false;
        }
        return super.canAttack(target);
    }

    @Override
    public void setTarget(LivingEntity target)
    {
        if (FactionAwareSupport.isFriendlyWerewolfTarget(target))
        {
            // Clears the target instead of ignoring the call, so a previous target is dropped as
            // well.
            super.setTarget(null);
            return;
        }
        super.setTarget(target);
    }

    @Override
    public void aiStep()
    {
        super.aiStep();
        if (!(this.level() instanceof ServerLevel level)) return;
        // Following only happens on ticks where a leader is resolved; otherwise the inherited AI
        // acts alone.
        WerewolfAlphaEntity leader = resolveAlphaLeader(level);
        if (leader == null) return;
        LivingEntity leaderTarget = leader.getTarget();
        // A valid, non-friendly leader target takes priority over the werewolf's own target.
        if (leaderTarget != null && leaderTarget.isAlive() && !leaderTarget.isRemoved() && !FactionAwareSupport.isFriendlyWerewolfTarget(leaderTarget))
        {
            this.setTarget(leaderTarget);
            return;
        }
        LivingEntity ownTarget = this.getTarget();
        if (ownTarget != null && ownTarget.isAlive() && !ownTarget.isRemoved() && !FactionAwareSupport.isFriendlyWerewolfTarget(ownTarget)) return;
        // Drops an own target that is dead, removed or friendly before falling back to following.
        if (ownTarget != null) this.setTarget(null);
        // Distances are squared. Beyond 5 blocks (25) it walks to the leader at speed 1.2, and
        // within 4 blocks (16) it stops. Between 4 and 5 blocks the current navigation is left as
        // it is.
        double distance = this.distanceToSqr(leader);
        if (distance > 25.0D)
        {
            this.getNavigation().moveTo(leader, 1.2D);
        }
        else if (distance < 16.0D)
        {
            this.getNavigation().stop();
        }
    }

    // Follows the nearest plain alpha werewolf; the search runs only every 40 ticks.
    private WerewolfAlphaEntity resolveAlphaLeader(ServerLevel level)
    {
        if (this.alphaLeaderId != null)
        {
            // A cached leader is dropped if it is missing, dead or not a plain alpha werewolf.
            Entity tracked = level.getEntity(this.alphaLeaderId);
            if (tracked instanceof WerewolfAlphaEntity leader && !(leader instanceof AdvancedWerewolfEntity) && leader.getType() == ModEntities.ALPHA_WEREWOLF.get() && leader.isAlive()) return leader;
            this.alphaLeaderId = null;
        }
        // Returns null between searches, so losing a leader stops following until the next
        // multiple of 40 ticks.
        if (this.tickCount % 40 != 0) return null;
        // Searches 24 blocks out in every direction and picks the candidate with the smallest
        // squared distance.
        WerewolfAlphaEntity leader = level.getEntitiesOfClass(WerewolfAlphaEntity.class, this.getBoundingBox().inflate(24.0D),
                        candidate -> !(candidate instanceof AdvancedWerewolfEntity) && candidate.getType() == ModEntities.ALPHA_WEREWOLF.get() && candidate.isAlive())
                .stream().min(Comparator.comparingDouble(this::distanceToSqr)).orElse(null);
        if (leader != null) this.alphaLeaderId = leader.getUUID();
        return leader;
    }
}
