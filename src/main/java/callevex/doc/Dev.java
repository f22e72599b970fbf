package callevex.doc;

/**
 * Cette annotation ne concerne que quelques adaptations spécifiques dans le code du programmeur.
 * On ne la retrouve pas dans les programmes finalisés.
 * Elle sert à mettre en évidence que le template est utilisé à sa manière,
 * mais ne se préoccupe pas de beaucoup de cas possibles. Il peut être nécessaire de l'adapter pour intégrer des cas supplémentaires.<br>
 * Tous les traitements sont voulus avec le moins d'annotations possibles, mais certains nécessitent cette mise en place.
 * <b>Il est conseillé de tout conserver</b>.
 * Il est prévu le plus de comportement automatique possible, et la mise en place de ces particularités relève du même niveau que la documentation technique.
 * Afin de ne pas trop se disperser on se contente d'une phrase descriptive.<br>
 * <i>Exemple : Liste rafraîchissable s'il y a modification sur la fiche. Une fonction particulière à définir est à ajouter.</i>
 */
public @interface Dev {
}
