/*
 * Keeps brigadier squads in entity persistent data. A leader stores a member count plus one UUID
 * per indexed key, and each member stores its leader's UUID. tick, run per hunter, joins a nearby
 * brigadier, re-confirms membership, hands out the squad target and otherwise holds the hunter in
 * a ring around the leader. members, attach and hasRoom share the limit of 10 members per leader.
 */
package co.ralsaren.hunterpatrols;

import co.ralsaren.hunterpatrols.mixin.MobGoalSelectorAccessor;
import co.ralsaren.warfare.WarfareFactions;

import de.teamlapen.vampirism.core.ModEntities;
import de.teamlapen.vampirism.entity.hunter.HunterBaseEntity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public final class BrigadierSquad {
    /**
     * The plain key holds the count, and the UUIDs sit under the key with the index appended, for
     * example VCOBrigadierFollowers0.
     */
    private static final String MEMBERS="VCOBrigadierFollowers";
    private static final String TARGET="VCOBrigadierAssignedTargetUUID";
    private BrigadierSquad(){}

    public static boolean eligible(HunterBaseEntity hunter){return hunter.getType()==ModEntities.HUNTER.get()||hunter.getType()==ModEntities.ADVANCED_HUNTER.get();}

    public static HunterBrigadierEntity leader(HunterBaseEntity hunter){CompoundTag data=hunter.getPersistentData();if(!(hunter.level() instanceof ServerLevel level)||!data.hasUUID(BrigadierFollowGoal.LEADER_TAG))return null;Entity found=level.getEntity(data.getUUID(BrigadierFollowGoal.LEADER_TAG));return found instanceof HunterBrigadierEntity b&&b.isAlive()?b:null;}

    /**
     * Reads at most min(10, count) slots and returns a fresh list without writing anything back.
     * An id is kept when its entity is not loaded (getEntity returns null) or is alive and still
     * names this leader. Duplicates are dropped.
     */
    private static List<UUID> members(HunterBrigadierEntity leader){CompoundTag data=leader.getPersistentData();List<UUID> ids=new ArrayList<>();ServerLevel level=(ServerLevel)leader.level();for(int i=0;i<Math.min(10,data.getInt(MEMBERS));i++){String key=MEMBERS+i;if(data.hasUUID(key)){UUID id=data.getUUID(key);Entity entity=level.getEntity(id);if(entity==null||(entity.isAlive()&&entity.getPersistentData().hasUUID(BrigadierFollowGoal.LEADER_TAG)&&leader.getUUID().equals(entity.getPersistentData().getUUID(BrigadierFollowGoal.LEADER_TAG))))if(!ids.contains(id))ids.add(id);}}return ids;}

    /**
     * Rewrites the leader's list from members, which prunes stale entries. A new hunter is refused
     * once 10 are listed. Slots past the new count are left in place but are never read, because
     * the count bounds the loop.
     */
    public static boolean attach(HunterBaseEntity hunter,HunterBrigadierEntity leader){List<UUID> ids=members(leader);if(!ids.contains(hunter.getUUID())){if(ids.size()>=10)return false;ids.add(hunter.getUUID());}CompoundTag data=leader.getPersistentData();data.putInt(MEMBERS,ids.size());for(int i=0;i<ids.size();i++)data.putUUID(MEMBERS+i,ids.get(i));hunter.getPersistentData().putUUID(BrigadierFollowGoal.LEADER_TAG,leader.getUUID());return true;}

    public static boolean hasRoom(HunterBrigadierEntity leader){return members(leader).size()<10;}

    /**
     * Other hunters and targets whose faction is 0 are never valid.
     */
    public static boolean valid(HunterBaseEntity hunter,LivingEntity target){return target!=null&&target.isAlive()&&!target.isRemoved()&&hunter.canAttack(target)&&!hunter.isAlliedTo(target)&&!(target instanceof HunterBaseEntity)&&WarfareFactions.faction(target)!=0;}

    /**
     * Whoever hit the leader within the last 100 ticks takes priority over the leader's own
     * target.
     */
    public static LivingEntity target(HunterBaseEntity hunter,HunterBrigadierEntity leader){
        LivingEntity last=leader.getLastHurtByMob();
        if(valid(hunter,last)&&leader.tickCount-leader.getLastHurtByMobTimestamp()<100)return last;
        if(valid(hunter,leader.getTarget()))return leader.getTarget();
        return null;
    }

    public static void tick(HunterBaseEntity hunter){
        if(!eligible(hunter)||!(hunter.level() instanceof ServerLevel level))return;
        CompoundTag data=hunter.getPersistentData();
        HunterBrigadierEntity leader=leader(hunter);
        // A dead hunter is dropped from its leader's list and loses its own leader tag.
        if(!hunter.isAlive()){if(leader!=null){List<UUID> ids=members(leader);ids.remove(hunter.getUUID());leader.getPersistentData().putInt(MEMBERS,ids.size());for(int i=0;i<ids.size();i++)leader.getPersistentData().putUUID(MEMBERS+i,ids.get(i));}data.remove(BrigadierFollowGoal.LEADER_TAG);return;}
        // If the leader entity is not loaded, the first miss records the game time, and the tag is
        // kept for 200 ticks before dropping. A leader that is found but dead or of another type
        // is dropped at once.
        if(leader==null&&data.hasUUID(BrigadierFollowGoal.LEADER_TAG)){Entity previous=level.getEntity(data.getUUID(BrigadierFollowGoal.LEADER_TAG));if(previous==null&&!data.contains("VCOSquadMissingSince"))data.putLong("VCOSquadMissingSince",level.getGameTime());if(previous==null&&level.getGameTime()-data.getLong("VCOSquadMissingSince")<200)return;data.remove(BrigadierFollowGoal.LEADER_TAG);data.remove(BrigadierFollowGoal.REINFORCEMENT_TAG);clearTarget(hunter);hunter.getNavigation().stop();}
        // Every 40 ticks, scans brigadiers within 16 blocks, nearest first, and joins the first
        // one with room.
        if(leader==null&&hunter.tickCount%40==0){List<HunterBrigadierEntity> nearby=level.getEntitiesOfClass(HunterBrigadierEntity.class,hunter.getBoundingBox().inflate(16),b->b.isAlive()&&hunter.distanceToSqr(b)<=256);nearby.sort(Comparator.comparingDouble(hunter::distanceToSqr));for(HunterBrigadierEntity candidate:nearby)if(attach(hunter,candidate)){leader=candidate;break;}}
        if(leader==null)return;
        data.remove("VCOSquadMissingSince");
        // Re-attaching every tick keeps the leader's list current. If the leader is full, the
        // hunter detaches.
        if(!attach(hunter,leader)){data.remove(BrigadierFollowGoal.LEADER_TAG);return;}
        LivingEntity squadTarget=target(hunter,leader);
        // The assigned target's UUID is recorded so clearTarget later releases only that target.
        if(squadTarget!=null){hunter.setTarget(squadTarget);data.putUUID(TARGET,squadTarget.getUUID());return;}
        clearTarget(hunter);
        if(valid(hunter,hunter.getLastHurtByMob())&&hunter.tickCount-hunter.getLastHurtByMobTimestamp()<100){hunter.setTarget(hunter.getLastHurtByMob());return;}
        if(hunter.getTarget()!=null&&!valid(hunter,hunter.getTarget()))hunter.setTarget(null);
        // The formation slot is (UUID hash mod 10)·π/5, one of ten points on a 2-block ring; a
        // remainder of 3 gives 108°. The hunter moves when beyond 4 blocks and stops within 3.
        if(hunter.getTarget()==null&&hunter.tickCount%5==0){double distance=hunter.distanceToSqr(leader);if(distance>16){double angle=Math.floorMod(hunter.getUUID().hashCode(),10)*Math.PI/5;hunter.getNavigation().moveTo(leader.getX()+Math.cos(angle)*2,leader.getY(),leader.getZ()+Math.sin(angle)*2,distance>100?1.35:1.25);}else if(distance<=9)hunter.getNavigation().stop();}
    }

    /**
     * Clears the target only while it is still the squad-assigned one, using the mixin accessor
     * instead of setTarget, and always forgets the recorded UUID.
     */
    private static void clearTarget(HunterBaseEntity hunter){CompoundTag data=hunter.getPersistentData();if(data.hasUUID(TARGET)){if(hunter.getTarget()!=null&&data.getUUID(TARGET).equals(hunter.getTarget().getUUID()))((MobGoalSelectorAccessor)hunter).vco$setTargetDirect(null);data.remove(TARGET);}}
}
