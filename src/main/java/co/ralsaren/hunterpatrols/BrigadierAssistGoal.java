/*
 * Target goal for non-brigadier hunters that have a stored leader UUID. It makes them fight the
 * squad's target or, failing that, whoever hit them recently. canUse resolves the leader and the
 * first target, and tick re-selects every tick, calling setTarget only when the choice changes.
 * stop clears the hunter's target only if it is still the one this goal chose.
 */
package co.ralsaren.hunterpatrols;

import de.teamlapen.vampirism.entity.hunter.HunterBaseEntity;

import java.util.EnumSet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

public final class BrigadierAssistGoal extends Goal {
    private final HunterBaseEntity hunter; private HunterBrigadierEntity leader; private LivingEntity sharedTarget;
    public BrigadierAssistGoal(HunterBaseEntity hunter){this.hunter=hunter;setFlags(EnumSet.of(Flag.TARGET));}
    public boolean canUse(){
        if(hunter instanceof HunterBrigadierEntity||!(hunter.level() instanceof ServerLevel level)||!hunter.getPersistentData().hasUUID(BrigadierFollowGoal.LEADER_TAG))return false;
        Entity found=level.getEntity(hunter.getPersistentData().getUUID(BrigadierFollowGoal.LEADER_TAG));
        if(!(found instanceof HunterBrigadierEntity b)||!b.isAlive())return false;
        leader=b;
        sharedTarget=selectTarget();
        return sharedTarget!=null;
    }
    public void start(){hunter.setTarget(sharedTarget);}
    public void tick(){sharedTarget=selectTarget();if(hunter.getTarget()!=sharedTarget)hunter.setTarget(sharedTarget);}
    /**
     * The goal also ends when the stored leader UUID is removed or now points at a different
     * leader than the cached one.
     */
    public boolean canContinueToUse(){return leader!=null&&leader.isAlive()&&selectTarget()!=null&&hunter.getPersistentData().hasUUID(BrigadierFollowGoal.LEADER_TAG)&&leader.getUUID().equals(hunter.getPersistentData().getUUID(BrigadierFollowGoal.LEADER_TAG));}
    public void stop(){if(hunter.getTarget()==sharedTarget)hunter.setTarget(null);leader=null;sharedTarget=null;}
    /**
     * The squad target from the leader wins. Otherwise the hunter's own last attacker is used if
     * it is valid and hit within the last 100 ticks. A null result makes canContinueToUse end the
     * goal.
     */
    private LivingEntity selectTarget(){LivingEntity target=leader==null?null:BrigadierSquad.target(hunter,leader);if(valid(target))return target;LivingEntity attacker=hunter.getLastHurtByMob();return valid(attacker)&&hunter.tickCount-hunter.getLastHurtByMobTimestamp()<100?attacker:null;}
    private boolean valid(LivingEntity entity){return BrigadierSquad.valid(hunter,entity);}
}
